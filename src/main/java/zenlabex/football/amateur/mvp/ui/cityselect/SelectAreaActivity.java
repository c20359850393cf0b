/*
 * Hosts AreaFragment under a title bar, taking the province and city from its launch intent. It
 * registers itself under "activity_area" on create and removes itself on destroy. That lets
 * AreaFragment finish it, along with the province and city screens, once an area is picked.
 */
package zenlabex.football.amateur.mvp.ui.cityselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.mvp.ui.AbsTitleBarActivity;
import zenlabex.football.amateur.tool.ActivityCollector;

public class SelectAreaActivity extends AbsTitleBarActivity {

    /**
     * The extra keys here must match the ones getFragment reads.
     */
    public static void start(Context context, Province province, City city) {
        Intent intent = new Intent(context, SelectAreaActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering under the shared key is what lets AreaFragment close this screen together
        // with the earlier ones after a pick.
        ActivityCollector.addActivity("activity_area",this);
    }

    @Override
    protected Fragment getFragment() {
        // The casts pick the overloaded Province and City arguments of newInstance; the extras
        // must be present or getExtras yields null.
        return AreaFragment.newInstance((Province) getIntent().getExtras().getParcelable("province"), (City) getIntent().getExtras().getParcelable("city"));
    }

    @Override
    protected String getTopBarTitle() {
        return getString(R.string.select_area);
    }

    @Override
    protected void onDestroy() {
        // Removing before super.onDestroy keeps the collector from holding a destroyed activity.
        ActivityCollector.removeActivity("activity_area",this);
        super.onDestroy();
    }
}
