/*
 * Hosts CityFragment for the province passed in its intent. It joins the "activity_area" group so
 * that the area pick can close it. It also reuses the area-selection title.
 */
package zenlabex.football.amateur.mvp.ui.cityselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;
import zenlabex.football.amateur.tool.ActivityCollector;

public class SelectCityActivity extends AbsTitleBarActivity {


    public static void start(Context context, Province province) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra("province", province);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key as the province and area screens, so one finishActivity call on that key
        // targets all three.
        ActivityCollector.addActivity("activity_area",this);
    }

    @Override
    protected Fragment getFragment() {
        // The Province cast matches the newInstance signature; the extra must have been set by
        // start.
        return CityFragment.newInstance((Province) getIntent().getExtras().getParcelable("province"));
    }

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.select_area);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity("activity_area",this);
        super.onDestroy();
    }
}
