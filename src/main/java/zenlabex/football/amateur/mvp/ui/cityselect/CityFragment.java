/*
 * Shows the cities of one province, read from the local database by province id, and moves on to
 * the area screen when one is tapped. The province arrives in the fragment arguments, is stored in
 * onCreate, and is passed on with the chosen city to SelectAreaActivity.
 */
package zenlabex.football.amateur.mvp.ui.cityselect;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.AbsListFragment;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.greendao.gen.CityDao;
import zenlabex.football.amateur.multitype.CityViewBinder;
import zenlabex.football.amateur.mvp.data.local.AreaDbManager;

public class CityFragment extends AbsListFragment implements CityViewBinder.OnCitySelectedListener {


    public static CityFragment newInstance(Province province) {
        Bundle args = new Bundle();
        args.putParcelable("province", province);
        CityFragment fragment = new CityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Province province;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The province must be read before loadData runs, because the query dereferences it.
        province = getArguments().getParcelable("province");
        adapter.register(City.class, new CityViewBinder(1, this));
    }

    @Override
    protected void configRecyclerView() {
        super.configRecyclerView();
        recyclerView.setBackgroundResource(R.drawable.bg_list);

        disableLoadMore();
    }

    @Override
    protected void loadData(boolean isMore) {

        // isMore is ignored since load-more is disabled; the list is rebuilt from scratch on each
        // load.
        List<City> cityList = AreaDbManager.getInstance().getSession().getCityDao().queryBuilder().where(CityDao.Properties.Provinceid.eq(province.getProvinceid())).build().list();
        items.clear();
        items.addAll(cityList);
        notifyDataSetChange();
        setRefresh(false);

    }

    @Override
    public void onCitySelected(City model) {
        // The province kept from the arguments travels forward with the tapped city, so the area
        // screen can put both into its event.
        SelectAreaActivity.start(getContext(), province, model);
    }

}
