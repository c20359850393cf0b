/*
 * Shows a firmware update's state, passed as the "state" extra: 1 updating, 2 success (which hides
 * the progress bar), 3 failed. Later starts reach onNewIntent and update the same screen.
 */
package zenlabex.football.amateur.mvp.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellenor.library.BaseActivity;

import zenlabex.football.amateur.R;

public class DeviceUpdateActivity extends BaseActivity {

    private TextView mTvUpdateState;
    private ProgressBar mProgressBar;
    private int state;

    public static void start(Context context, int state) {
        Intent intent = new Intent(context, DeviceUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_update);
        initView();
        updateUI(getIntent());
    }

    private void updateUI(Intent intent) {
        int newState = intent.getIntExtra("state", 0);
        // The field starts at 0, so a missing extra or state 0 changes nothing, and repeating the
        // current state is ignored. Values other than 1 to 3 are stored but leave the text as it
        // was.
        if (state == newState) {
            return;
        }
        state = newState;
        if (state == 1) {
            mTvUpdateState.setText(R.string.device_updating);
        } else if (state == 2) {
            mTvUpdateState.setText(R.string.device_update_success);
            mProgressBar.setVisibility(View.GONE);
        } else if (state == 3) {
            mTvUpdateState.setText(R.string.device_update_failed);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateUI(intent);
    }

    private void initView() {
        mTvUpdateState = (TextView) findViewById(R.id.tv_update_state);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }
}
