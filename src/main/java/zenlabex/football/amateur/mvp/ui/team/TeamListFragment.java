/*
 * Lists clubs in one of four modes fixed by the "type" argument: the user's own clubs, a
 * searchable paged list, picking one of the user's clubs, and picking an opponent. The two
 * own-club modes fetch the whole list through getMyTeamClub with load-more disabled. The two other
 * modes page through queryTeam using keyword and location filters pushed in by the host.
 * onTeamListSuccess fills items according to the mode. A tap either opens a club screen or posts a
 * TeamChooseEvent and closes the host.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import java.util.List;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.event.TeamChooseEvent;
import zenlabex.football.amateur.multitype.TeamViewBinder;
import zenlabex.football.amateur.mvp.presener.TeamListPresenter;
import zenlabex.football.amateur.mvp.view.TeamListView;
import zenlabex.football.amateur.tool.ActivityTool;

public class TeamListFragment extends MvpListFragment<TeamListPresenter> implements TeamListView, TeamViewBinder.OnItemClickListener {


    public static final int TYPE_MY = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_CHOOSE_MY = 3;      // 选择我的球队
    public static final int TYPE_CHOOSE_OPPONENT = 4;      // 选择对手

    private int type = TYPE_MY;

    private String keyword = "";

    /**
     * An empty string means no filter at that level.
     */
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";

    /**
     * The next page to request: a clearing load resets it to 1, and each page that arrives
     * advances it.
     */
    private int page = 1;
    private int pageSize = 10;

    // Only one queryTeam request is in flight; a reload asked for meanwhile is sent after it returns.
    private boolean querying = false;
    private boolean requeryNeeded = false;


    /**
     * Always reloads from page 1, even when the ids are unchanged.
     */
    public void setLocation(String provinceId, String cityId, String areaId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
        loadData(true);
    }

    public void setKeyword(String keyword) {
        // Unchanged text does nothing, so repeated values, including an empty keyword matching the
        // default, cause no reload.
        if (keyword.equals(this.keyword)) return;
        this.keyword = keyword;
        loadData(true);
    }

    public static TeamListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TeamListFragment fragment = new TeamListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode comes only from the arguments set by newInstance.
        type = getArguments().getInt("type");

        adapter.register(ClubInfo.class, new TeamViewBinder(this));

    }

    @Override
    protected TeamListPresenter createPresenter() {
        return new TeamListPresenter(this);
    }

    @Override
    protected void configRecyclerView() {
        super.configRecyclerView();
        recyclerView.setBackgroundResource(R.drawable.bg_list);
        if (type == TYPE_MY || type == TYPE_CHOOSE_MY) disableLoadMore();
    }


    @Override
    protected void loadData(boolean clear) {
        // Own-club modes ignore clear and page and always fetch the full list.
        if (type == TYPE_MY || type == TYPE_CHOOSE_MY) {
            mPresenter.getMyTeamClub();
        } else if (type == TYPE_SEARCH || type == TYPE_CHOOSE_OPPONENT) {
            // While a query is in flight, a clearing load only sets requeryNeeded and a load-more
            // is dropped. Say "a" was sent and then "ab" arrives: page goes back to 1,
            // requeryNeeded is set, and when the "a" reply returns it is discarded and "ab" is
            // queried.
            if (clear) page = 1;
            if (querying) {
                if (clear) requeryNeeded = true;
                return;
            }
            querying = true;
            mPresenter.queryTeam(provinceId, cityId, areaId, keyword, page, pageSize);
        }
    }


    @Override
    public void showError(Throwable throwable) {
        // Ends the in-flight query. If a reload was requested in the meantime, the error is not
        // shown and the newer query is sent instead.
        querying = false;
        if (requeryNeeded) {
            requeryNeeded = false;
            loadData(true);
            return;
        }
        ToastUtil.error(getContext(), throwable.getMessage());
        setRefresh(false);
    }

    @Override
    public void onTeamListSuccess(List<ClubInfo> clubList) {
        if (type == TYPE_MY) {
            items.clear();
            items.addAll(clubList);
        } else if (type == TYPE_CHOOSE_MY) {
            // Picking one of the user's own clubs keeps only the clubs whose leader id equals the
            // logged-in user's id.
            int myUserId = Auth.getUserInfo(getContext()).getUserid();
            items.clear();
            for (ClubInfo clubInfo : clubList) {
                if (clubInfo.getLeaderid() == myUserId) items.add(clubInfo);
            }
        } else if (type == TYPE_SEARCH || type == TYPE_CHOOSE_OPPONENT) {
            // A reply that is already stale is dropped before it touches items, and the pending
            // reload runs from page 1.
            querying = false;
            if (requeryNeeded) {
                requeryNeeded = false;
                loadData(true);
                return;
            }
            // Page 1 replaces the list and later pages append to it. A page shorter than pageSize,
            // such as 7 rows of 10, ends load-more; a full page of 10 moves page on for the next
            // load-more.
            if (page == 1) items.clear();
            page++;
            items.addAll(clubList);
            if (clubList.size() < pageSize) loadCompleted();
        }
        notifyDataSetChange();
        setRefresh(false);
    }

    @Override
    public void onItemClick(ClubInfo clubInfo) {
        if (type == TYPE_MY) {
            TeamDetailActivity.start(getContext(), clubInfo.getClubid());
        } else if (type == TYPE_SEARCH) {
            TeamInfoJoinActivity.start(getContext(), clubInfo.getClubid());
        } else if (type == TYPE_CHOOSE_MY) {
            // The two pick modes post TeamChooseEvent with 1 for the user's own team and 2 for an
            // opponent, then finish the host.
            RxBus.getInstance().send(new TeamChooseEvent(1, clubInfo));
            ActivityTool.finish(getContext());
        } else if (type == TYPE_CHOOSE_OPPONENT) {
            RxBus.getInstance().send(new TeamChooseEvent(2, clubInfo));
            ActivityTool.finish(getContext());
        }

    }
}
