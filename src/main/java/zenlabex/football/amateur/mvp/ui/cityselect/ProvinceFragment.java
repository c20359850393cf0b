/*
 * Lists every province in the local database and opens the city screen for the one tapped. It
 * needs no arguments, because it starts the province, city and area chain.
 */
package zenlabex.football.amateur.mvp.ui.cityselect;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.AbsListFragment;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.multitype.ProvinceViewBinder;
import zenlabex.football.amateur.mvp.data.local.AreaDbManager;

public class ProvinceFragment extends AbsListFragment implements ProvinceViewBinder.OnProvinceSelectedListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.register(Province.class, new ProvinceViewBinder(1, this));
    }

    @Override
    protected void configRecyclerView() {
        super.configRecyclerView();
        recyclerView.setBackgroundResource(R.drawable.bg_list);

        disableLoadMore();
    }

    @Override
    protected void loadData(boolean isMore) {

        // loadAll returns every stored province with no filter, and isMore is ignored since
        // load-more is disabled.
        List<Province> provinceList = AreaDbManager.getInstance().getSession().getProvinceDao().loadAll();
        items.clear();
        items.addAll(provinceList);
        notifyDataSetChange();
        setRefresh(false);

    }

    @Override
    public void onProvinceSelected(Province model) {
        // Only the province goes forward; the city screen looks up that province's cities itself.
        SelectCityActivity.start(getContext(), model);
    }
}
