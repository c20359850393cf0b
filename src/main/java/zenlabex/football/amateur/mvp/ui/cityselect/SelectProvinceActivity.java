/*
 * Opens the province list that begins the three-step area chooser. It records the caller's flag in
 * a static field that AreaFragment later reads. It also joins the "activity_area" group so that a
 * finished pick closes it.
 */
package zenlabex.football.amateur.mvp.ui.cityselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;
import zenlabex.football.amateur.tool.ActivityCollector;

public class SelectProvinceActivity extends AbsTitleBarActivity {

    /**
     * Static, so it outlives this activity and is read by AreaFragment two screens later; every
     * launch overwrites it in onCreate.
     */
    public static int flag = 0;

    /**
     * Same as start(context, 0): the area list then gets no leading "all" entry.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectProvinceActivity.class);
        intent.putExtra("flag", 0);
        context.startActivity(intent);
    }

    public static void start(Context context, int flag) {
        Intent intent = new Intent(context, SelectProvinceActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, which clears any value left by an earlier
        // launch.
        flag = getIntent().getIntExtra("flag", 0);
        ActivityCollector.addActivity("activity_area", this);
    }

    @Override
    protected Fragment getFragment() {
        return new ProvinceFragment();
    }


    @Override
    protected String getTopBarTitle() {
        return getString(R.string.select_area);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity("activity_area", this);
        super.onDestroy();
    }
}
