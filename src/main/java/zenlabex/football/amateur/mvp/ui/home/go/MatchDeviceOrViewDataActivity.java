/*
 * Shows one of two guide screens, chosen by an integer "type" extra: 0 for matching a device and 1
 * for viewing data. The two static starters set that extra, and onCreate reads it before initView
 * uses it to pick the title and the background image. Both screens offer a button that opens the
 * system Wi-Fi settings.
 */
package zenlabex.football.amateur.mvp.ui.home.go;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.mvp.presener.MatchDeviceOrViewDataPresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

public class MatchDeviceOrViewDataActivity extends MvpActivity<MatchDeviceOrViewDataPresenter> {
    private static final String TAG = "MatchDeviceOrViewDataActivity";

    private int type = 0;


    /**
     * Launches the screen with type 0, the device-matching variant.
     */
    public static void startMatchDevice(Context context) {
        Intent intent = new Intent(context, MatchDeviceOrViewDataActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Same as startMatchDevice, but with type 1, the data-viewing variant.
     */
    public static void startViewData(Context context) {
        Intent intent = new Intent(context, MatchDeviceOrViewDataActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.start();

        // A missing extra falls back to 0, so a plain intent opens the device-matching screen.
        type = getIntent().getIntExtra("type", 0);

        // Must come before initView, because its findViewById lookups find views only once this
        // layout is inflated.
        setContentView(R.layout.activity_match_device_or_view_data);

        initView();
    }

    @Override
    protected MatchDeviceOrViewDataPresenter createPresenter() {
        return new MatchDeviceOrViewDataPresenter(this);
    }

    private void initView() {
        Button btJumpWifi = (Button) this.findViewById(R.id.bt_jump_wifi);
        btJumpWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // The flag starts the settings screen as a new task rather than stacking it inside
                // this app's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        TopBarView mTopBarView = this.findViewById(R.id.topBarView);
        ImageView mIvBackGround = this.findViewById(R.id.iv_background);

        // Type 0 loads a still drawable with animation turned off. Type 1 loads an animated GIF
        // and caches its source data on disk. Any other value keeps the title and image from the
        // layout.
        if (type == 0) {
            mTopBarView.setTitle(getString(R.string.go_match_device));
            Glide.with(this).load(R.drawable.bind_device_step).dontAnimate().into(mIvBackGround);
        } else if (type == 1) {
            mTopBarView.setTitle(getString(R.string.go_view_data));
            Glide.with(this).load(R.drawable.device_data_step).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvBackGround);
        }
    }
}
