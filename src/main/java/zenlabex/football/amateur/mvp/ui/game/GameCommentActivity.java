/*
 * Lets the user post a comment on one game, identified by the gameId extra, while a
 * GameCommentListFragment in fl_content shows the comments. The send button gives non-empty text
 * to GameCommentPresenter. The presenter answers through the GameCommentView callbacks. On
 * success, onCommentSuccess refreshes the list fragment, clears the input and hides the keyboard.
 * On failure, showError shows the throwable's message as an error toast.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pellenor.library.util.KeyboardUtil;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.mvp.presener.GameCommentPresenter;
import zenlabex.football.amateur.mvp.ui.game.fragment.GameCommentListFragment;
import zenlabex.football.amateur.mvp.view.GameCommentView;

public class GameCommentActivity extends MvpActivity<GameCommentPresenter> implements View.OnClickListener, GameCommentView {

    private long gameId;
    private EditText mEtContent;
    private Button mBtnSend;
    private GameCommentListFragment commentListFragment;

    public static void start(Context context, long gameId) {
        Intent starter = new Intent(context, GameCommentActivity.class);
        starter.putExtra("gameId", gameId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardUtil.with(this).setEnable();
        // If the extra is missing, gameId defaults to 0, and that 0 is still passed to the
        // fragment and the presenter.
        gameId = getIntent().getLongExtra("gameId", 0);
        setContentView(R.layout.activity_game_comment);
        initView();
        // The fragment is kept in a field because onCommentSuccess needs it to refresh the list
        // after a post. Its arguments are the same gameId and the literal 2.
        commentListFragment = GameCommentListFragment.newInstance(gameId, 2);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, commentListFragment).commit();
    }

    @Override
    protected GameCommentPresenter createPresenter() {
        return new GameCommentPresenter(this);
    }

    private void initView() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // TextUtils.isEmpty only rejects null or zero-length text. Whitespace-only input
                // is therefore still sent, and empty input does nothing.
                if (!TextUtils.isEmpty(mEtContent.getText())) {
                    mPresenter.comment(gameId, mEtContent.getText().toString());
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onCommentSuccess() {
        ToastUtil.success(this, getString(R.string.game_comment_success));
        // The list is refreshed so the new comment can appear. Then the input is cleared and the
        // keyboard hidden, ready for the next comment.
        commentListFragment.refresh();
        mEtContent.setText("");
        KeyboardUtil.hideSoftInput(this);
    }
}
