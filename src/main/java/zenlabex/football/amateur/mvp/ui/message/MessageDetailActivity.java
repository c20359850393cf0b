/*
 * Shows one message on its own screen. start puts the MessageInfoBean into the intent under the
 * key "messageInfo", and onCreate reads it back, then fills the title view with the message
 * content and the time view with the timestamp as formatted by TimeTool.
 */
package zenlabex.football.amateur.mvp.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pellenor.library.BaseActivity;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.MessageResult;
import zenlabex.football.amateur.tool.TimeTool;

public class MessageDetailActivity extends BaseActivity {

    private TextView mTvTitle;
    private TextView mTvTime;
    private MessageResult.MessageInfoBean messageInfo;

    public static void start(Context context, MessageResult.MessageInfoBean messageInfo) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageInfo", messageInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in start, so this screen has to be opened through
        // start for the bean to be found.
        messageInfo = getIntent().getParcelableExtra("messageInfo");
        setContentView(R.layout.activity_message_detail);
        initView();
        // initView must run before this, because the text views stay null until it binds them.
        mTvTitle.setText(messageInfo.getContent());
        mTvTime.setText(TimeTool.getShowDateTime(messageInfo.getTimestamp()));
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_message_title);
        mTvTime = (TextView) findViewById(R.id.tv_message_time);

    }
}
