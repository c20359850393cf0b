/*
 * Declares only the title and the content fragment; AbsTitleBarActivity hosts them under its title
 * bar.
 */
package zenlabex.football.amateur.mvp.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;

/**
 * Message list screen: the title bar over MessageFragment. Also opened from push notifications.
 */
public class MessageActivity extends AbsTitleBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.title_message);
    }

    @Override
    protected Fragment getFragment() {
        // A new MessageFragment is built on each call.
        return MessageFragment.newInstance();
    }
}
