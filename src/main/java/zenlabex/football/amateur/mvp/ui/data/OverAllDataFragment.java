/*
 * Single-page statistics list whose first row is a header of dimension types and whose other rows
 * each hold one dimension's values. Loading starts with the types: onDimensionTypeSuccess fills
 * the shared header bean from the types and the user's general data, and adds it once. The header
 * view reports type clicks and dimension changes back here, and these ask the presenter for
 * dimension ids or dimension data. onDimensionDataSuccess then replaces every row after the
 * header. Load-more is disabled, so refresh is the only reload path.
 */
package zenlabex.football.amateur.mvp.ui.data;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.Dimension;
import zenlabex.football.amateur.bean.DimensionType;
import zenlabex.football.amateur.bean.DimentionDataItem;
import zenlabex.football.amateur.bean.OverAllDataHead;
import zenlabex.football.amateur.bean.result.DimentionData;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.multitype.OverAllDataFormViewBinder;
import zenlabex.football.amateur.multitype.OverAllDataHeaderViewBinder;
import zenlabex.football.amateur.mvp.data.local.GreenDaoManager;
import zenlabex.football.amateur.mvp.presener.OverAllDataPresenter;
import zenlabex.football.amateur.mvp.ui.widget.OverAllDataHeaderView;
import zenlabex.football.amateur.mvp.view.OverAllDataView;
import zenlabex.football.amateur.tool.GsonProvider;

public class OverAllDataFragment extends MvpListFragment<OverAllDataPresenter> implements OverAllDataView, OverAllDataHeaderView.OnTypeClickListener {
    private static String TAG = "OverAllDataFragment";
    /**
     * One header bean is kept for the fragment's lifetime. Type results update it in place, and it
     * sits at items index 0.
     */
    private OverAllDataHead mHeadBean;
    private OverAllDataHeaderViewBinder mOverAllDataHeadBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadBean = new OverAllDataHead();
        mOverAllDataHeadBinder = new OverAllDataHeaderViewBinder(this);
        adapter.register(OverAllDataHead.class, mOverAllDataHeadBinder);
        adapter.register(DimentionDataItem.class, new OverAllDataFormViewBinder());
        disableLoadMore();
    }

    @Override
    protected void configRecyclerView() {
        super.configRecyclerView();
        recyclerView.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected OverAllDataPresenter createPresenter() {
        return new OverAllDataPresenter(this);
    }

    @Override
    protected void loadData(boolean reset) {
        // The reset flag is ignored; every load restarts from the type list.
        mPresenter.loadTypeData();
    }

    @Override
    public void onDimensionDataSuccess(DimentionData dimentionData) {

        // With an empty list or only the header (size 1) there is nothing to drop. Otherwise
        // everything after the first item goes, e.g. 1 header plus 5 rows becomes just the header.
        if (items.size() > 1) {

            Iterator iterator = items.iterator();
            // 第一个数据是OverAllDataHead
            iterator.next();

            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }

        for (int i = 0; i < dimentionData.getDimensiondatas().size(); i++) {
            DimentionData.DimensiondatasBean dimentionNode = dimentionData.getDimensiondatas().get(i);
            DimentionDataItem item = new DimentionDataItem();
            item.setDimensionId(dimentionNode.getDimensionid());
            item.setLevel(dimentionNode.getLevel());
            item.setValues(dimentionNode.getData());
            // Unit, label and icon come from the local Dimension table keyed by the same id. If no
            // row is found they stay unset, and only id, level and values are filled.
            Dimension dimension = GreenDaoManager.getInstance().getSession()
                    .getDimensionDao().load(dimentionNode.getDimensionid());
            if (dimension != null) {
                item.setUnit(dimension.getUnit());
                item.setLabel(dimension.getLabel());
                item.setIcon(dimension.getIcon1());
            }
            items.add(item);
        }

        // Rows were removed and added (the count may change), so the whole list is rebound.
        notifyDataSetChange();
        setRefresh(false);
    }

    @Override
    public void onDimensionDataFailed(Throwable throwable) {
        setRefresh(false);
        ToastUtil.error(getContext(), throwable.getMessage());
    }

    @Override
    public void onDimensionTypeSuccess(List<DimensionType> dimensionTypes) {
        // The binder's default flag is cleared before the header is rebound with the new types.
        mOverAllDataHeadBinder.setIsSetDefault(false);
        mHeadBean.setDimensionTypes(dimensionTypes);
        UserInfo userInfo = Auth.getUserInfo(getContext());
        List<UserInfo.GeneralDataBean> generalDataBeans = userInfo.getGeneral_data();
        List<Integer> typeValues = new ArrayList<>();
        // Entry 0 of the general data becomes the header value and entries 1 onward the type
        // values, e.g. 4 entries give one value and a list of 3. The list needs at least one
        // entry, or get(0) throws.
        for (int i = 1; i < generalDataBeans.size(); i++) {
            typeValues.add(generalDataBeans.get(i).getValue());
        }
        mHeadBean.setValue(generalDataBeans.get(0).getValue());
        mHeadBean.setTypeValues(typeValues);
        // The header is added only to an empty list, so repeated type loads update the same bean
        // rather than adding a second header.
        if (items.size() == 0) {
            items.add(mHeadBean);
        }
        notifyDataSetChange();
        setRefresh(false);
    }

    @Override
    public void onDimensionChange(List<Long> dimensionIds) {
        TLog.i(TAG, "onDimensionChange:" + GsonProvider.get().toJson(dimensionIds), false);
        mPresenter.loadDimensionData(dimensionIds, 1);
    }

    @Override
    public void onTypeClick(View view) {
        // The clicked view's tag must hold a Long type id; any other tag fails the cast.
        long typeId = (Long) view.getTag();
        mPresenter.getDimentionIds(typeId);
        TLog.i(TAG, "onTypeClick:" + typeId, false);
    }

    @Override
    public void showError(Throwable throwable) {
        setRefresh(false);
        ToastUtil.error(getContext(), throwable.getMessage());
    }
}
