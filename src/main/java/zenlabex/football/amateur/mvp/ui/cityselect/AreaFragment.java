/*
 * Lists the areas of one city from the local database and publishes the user's pick. The province
 * and city travel in the fragment arguments from newInstance, are read back in onCreate, and
 * loadData queries the areas whose city id matches. A tapped row reaches onAreaSelected, which
 * sends an AreaSelectedEvent with the province, city and area over RxBus. It then finishes the
 * activities registered under the key "activity_area", the key all three select screens use.
 */
package zenlabex.football.amateur.mvp.ui.cityselect;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.AbsListFragment;
import com.pellenor.library.util.RxBus;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.Area;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.event.AreaSelectedEvent;
import zenlabex.football.amateur.greendao.gen.AreaDao;
import zenlabex.football.amateur.multitype.AreaViewBinder;
import zenlabex.football.amateur.mvp.data.local.AreaDbManager;
import zenlabex.football.amateur.tool.ActivityCollector;

public class AreaFragment extends AbsListFragment implements AreaViewBinder.OnAreaSelectedListener {

    /**
     * The province and city must be Parcelable values; onCreate reads them back under the same two
     * keys, so any key change must be made in both places.
     */
    public static AreaFragment newInstance(Province province, City city) {
        Bundle args = new Bundle();
        args.putParcelable("province", province);
        args.putParcelable("city", city);
        AreaFragment fragment = new AreaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Province province;
    private City city;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        province = getArguments().getParcelable("province");
        city = getArguments().getParcelable("city");

        // The adapter calls back into onAreaSelected for every tapped row.
        adapter.register(Area.class, new AreaViewBinder(1, this));
    }

    @Override
    protected void configRecyclerView() {
        super.configRecyclerView();
        recyclerView.setBackgroundResource(R.drawable.bg_list);

        disableLoadMore();
    }

    @Override
    protected void loadData(boolean isMore) {

        // isMore is ignored because load-more is disabled, and the query runs on the calling
        // thread; city must be non-null here.
        List<Area> areaList = AreaDbManager.getInstance().getSession().getAreaDao().queryBuilder().where(AreaDao.Properties.Cityid.eq(city.getCityid())).build().list();
        // Clearing first makes each refresh replace the list rather than append to it.
        items.clear();
        // flag 1 offers an "all" entry ahead of the city's areas
        if (SelectProvinceActivity.flag == 1) {
            // Only the display name is set on this entry, so whoever receives it in the event must
            // tell it apart from database rows by that.
            Area area0 = new Area();
            area0.setArea(getString(R.string.all));
            items.add(area0);
        }
        items.addAll(areaList);
        notifyDataSetChange();
        setRefresh(false);

    }

    @Override
    public void onAreaSelected(Area model) {
        AreaSelectedEvent event = new AreaSelectedEvent();
        event.setProvince(province);
        event.setCity(city);
        event.setArea(model);
        RxBus.getInstance().send(event);
        ActivityCollector.finishActivity("activity_area");
    }

}
