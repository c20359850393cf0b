/*
 * Shows football field locations filtered by either an area or a search keyword. Whichever setter
 * runs last blanks the other value before asking the presenter to reload. The presenter answers
 * through onGameListSuccess, which replaces the whole list. It then switches the status layout to
 * the content or to a custom empty view whose button opens the create-field screen. Load-more is
 * turned off, so every load is a full reload.
 */
package zenlabex.football.amateur.mvp.ui.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pellenor.library.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.GameLocation;
import zenlabex.football.amateur.multitype.GameLocationViewBinder;
import zenlabex.football.amateur.mvp.presener.FootballFieldListPresenter;
import zenlabex.football.amateur.mvp.ui.game.CreateFootballFieldActivity;
import zenlabex.football.amateur.mvp.view.FootballFieldListView;

public class FootballFieldListFragment extends MvpListFragment<FootballFieldListPresenter>
        implements FootballFieldListView {

  /**
   * Both start null until a setter runs; after that only the value last set is non-empty, and
   * loadData sends the pair as it stands on pull-to-refresh.
   */
  private String area, keyword;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registering in onCreate lets the shared adapter render GameLocation items before any results
    // arrive.
    adapter.register(GameLocation.class, new GameLocationViewBinder());
  }

  @Override
  protected FootballFieldListPresenter createPresenter() {
    return new FootballFieldListPresenter(this);
  }

  @Override
  protected void initView() {
    super.initView();
    View errorView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_football_field, null);
    errorView.findViewById(R.id.btn_new_stadium).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         CreateFootballFieldActivity.start(getContext());
      }
    });
    // This replaces the default empty view, so a search with no results offers a shortcut to
    // create a field.
    mStatusViewLayout.setEmptyView(errorView);
  }

  public void setArea(String area) {
    this.area = area;
    keyword = "";
    mPresenter.loadGameLocationList(area, keyword);
    // Hides an empty view left from the previous result until onGameListSuccess decides again from
    // the new reply.
    mStatusViewLayout.showContent();
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
    area = "";
    mPresenter.loadGameLocationList(area, keyword);
    mStatusViewLayout.showContent();
  }

  @Override
  protected void loadData(boolean clear) {
    mPresenter.loadGameLocationList(area, keyword);
  }

  @Override
  protected void configRecyclerView() {
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
            .colorResId(R.color.divider_color).sizeResId(R.dimen.divider).build());
    disableLoadMore();
  }

  @Override
  public void showError(Throwable throwable) {
    ToastUtil.error(getContext(), throwable.getMessage());
    setRefresh(false);
  }

  @Override
  public void onGameListSuccess(List<GameLocation> list) {
    // Clearing first makes each reply replace the list instead of appending; an empty reply leaves
    // no items and shows the empty view.
    items.clear();
    if (list.size() == 0) {
      mStatusViewLayout.showEmpty();
    } else {
      mStatusViewLayout.showContent();
    }
    items.addAll(list);
    notifyDataSetChange();
    setRefresh(false);
  }

}
