package zenlabex.football.amateur.mvp.ui.home.go;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.BaseActivity;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;

/**
 * "Go football" guide from the GO button: the steps for playing with the device, between matching
 * it (MatchDeviceOrViewDataActivity type 0) and viewing the data afterwards (type 1).
 */
public class GoFootBallGuideActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GoFootBallGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_football_guide);
        TopBarView mTopBarView = $(R.id.topBarView);
        mTopBarView.setTitle(getString(R.string.go_football));
    }
}
