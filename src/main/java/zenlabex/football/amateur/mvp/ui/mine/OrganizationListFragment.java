/*
 * Lists the students bound to the current coach account and lets each one be unbound. Rows are
 * drawn by an OrganizationBinder whose unbind click calls back into this fragment. Every load
 * fetches the whole list from the presenter, and the result callback replaces the list. An unbind
 * asks for confirmation first, and its success callback triggers a reload. Errors show a toast and
 * stop the refresh indicator.
 */
package zenlabex.football.amateur.mvp.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.CoachStudentListResult;
import zenlabex.football.amateur.multitype.OrganizationBinder;
import zenlabex.football.amateur.mvp.presener.OrganizationListPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.view.OrganizationListView;

public class OrganizationListFragment extends MvpListFragment<OrganizationListPresenter>
        implements OrganizationListView,
        OrganizationBinder.OnUnBindClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrganizationBinder organizationBinder = new OrganizationBinder();
        // Wiring the listener before registering the binder means every row's unbind click reaches
        // onUnbindClick.
        organizationBinder.setOnUnBindClickListener(this);
        adapter.register(CoachStudentListResult.StudentListBean.class, organizationBinder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the bind screen.
        loadData(true);
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void configRecyclerView() {
        super.configRecyclerView();
        // The list comes in one call, so paging is turned off after the base configuration runs.
        disableLoadMore();
        recyclerView.setBackgroundResource(R.drawable.bg_list);

    }

    @Override
    protected void loadData(boolean clear) {
        // The clear flag is ignored; every load fetches the full list.
        mPresenter.getCoachStudentList();
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(getContext(), throwable.getMessage());
        setRefresh(false);
    }

    @Override
    protected OrganizationListPresenter createPresenter() {
        return new OrganizationListPresenter(this);
    }

    @Override
    public void organizationList(CoachStudentListResult coachStudentListResult) {
        // Clearing first keeps the rows equal to the latest response, so reloads after an unbind
        // or a resume never duplicate entries.
        items.clear();
        items.addAll(coachStudentListResult.getStudent_list());
        notifyDataSetChange();
        setRefresh(false);
    }

    @Override
    public void unBindOrganization() {
        // Reloading after a successful unbind removes the unbound entry from the list.
        loadData(true);
    }

    @Override
    public void onUnbindClick(final String stuid) {
        ConfirmDialog.newInstance(getActivity(), getString(R.string.tips_unbind_organiztaion)).setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                mPresenter.unBindVoachStudent(stuid);
            }
        }).show();
    }
}
