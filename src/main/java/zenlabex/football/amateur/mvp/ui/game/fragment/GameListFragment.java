/*
 * Lists games from one of three sources, chosen by the type a factory method stores in the
 * arguments: the user's own games, games matched by a JSON filter, or one club's games. For the
 * first two, loadData queries the presenter with the filter. On the first page it also makes a
 * second request when a rawDataTime string was passed. Every reply lands in onGameListSuccess,
 * which appends items, hands first-page replies to an optional OnDataListener, and advances paging
 * by comparing the reply size with pageSize. In sign mode, tapping an optional game makes it the
 * single selection returned by getSelectGame instead of opening a detail screen.
 */
package zenlabex.football.amateur.mvp.ui.game.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.pellenor.library.util.ToastUtil;

import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.listener.OnItemClickListener;
import zenlabex.football.amateur.multitype.FindGameViewBinder;
import zenlabex.football.amateur.multitype.GameViewBinder;
import zenlabex.football.amateur.mvp.presener.GameListPresenter;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.view.GameListView;
import zenlabex.football.amateur.platform.utils.StringUtil;

/**
 * 我的比赛列表
 */

public class GameListFragment extends MvpListFragment<GameListPresenter>
        implements GameListView, OnItemClickListener<GameList.GameBean> {

    /**
     * These codes are stored under "type"; onCreate falls back to 0 when the key is absent, which
     * matches none of them, so loadData then requests nothing.
     */
    private static final int TYPE_MY = 1;
    private static final int TYPE_CLUB = 2;
    private static final int TYPE_FIND_GAME = 3;
    private static final int pageSize = 10;

    private String filter;
    private int type;
    /**
     * One-based, and reset to 1 by a clearing load.
     */
    private int pageIndex = 1;

    private boolean isClear = false;
    /**
     * Set only through getSign; the other factories leave it null, so no second request is made.
     */
    private String rawDataTime = null;
    private boolean isSignData = false;
    /**
     * Own-games list without sign mode; onCreate then builds the filter from the logged-in user
     * id.
     */
    public static GameListFragment getMy() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", TYPE_MY);
        GameListFragment fragment = new GameListFragment();

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same type as getMy, but the sign flag makes GameViewBinder and onItemClick work in selection
     * mode, and a non-empty rawDataTime adds the extra first-page request.
     */
    public static GameListFragment getSign(boolean isSignData,String rawDataTime) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", TYPE_MY);
        arguments.putBoolean("isSignData",isSignData);
        arguments.putString("rawDataTime",rawDataTime);
        GameListFragment fragment = new GameListFragment();

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The given filter is used verbatim; the other types build their own in onCreate.
     */
    public static GameListFragment getFind(String defaultFilter) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", TYPE_FIND_GAME);
        arguments.putString("filter", defaultFilter);
        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The club id stays in the arguments and is read back by loadData on every club request.
     */
    public static GameListFragment getClub(long clubid) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", TYPE_CLUB);
        arguments.putLong("clubid", clubid);
        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
        isSignData = getArguments().getBoolean("isSignData",false);
        rawDataTime = getArguments().getString("rawDataTime",null);

        Log.i("tag", "rawDataTime:" + rawDataTime);
        if (type == TYPE_FIND_GAME) {
            filter = getArguments().getString("filter");
        } else {
            // For example, user id 42 gives {"need_hardware":false,"userid":42}; getUserInfo must
            // return a user here, since getUserid is called on it directly.
            filter = "{\"need_hardware\":false,\"userid\":" + Auth.getUserInfo(getContext()).getUserid() + "}";
        }
        GameViewBinder gameViewBinder = new GameViewBinder(isSignData);
        gameViewBinder.setOnItemClickListener(this);
        // One item class is linked to two binders; the linker picks FindGameViewBinder for the
        // find type and the GameViewBinder, carrying the sign flag and this click listener, for
        // every other type.
        adapter.register(GameList.GameBean.class)
                .to(gameViewBinder, new FindGameViewBinder())
                .withClassLinker(new ClassLinker<GameList.GameBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<GameList.GameBean, ?>> index(
                            @NonNull GameList.GameBean gameBean) {
                        return type == TYPE_FIND_GAME ?
                                FindGameViewBinder.class : GameViewBinder.class;
                    }
                });
    }

    @Override
    protected GameListPresenter createPresenter() {
        return new GameListPresenter(this);
    }

    @Override
    protected void configRecyclerView() {
        if (type == TYPE_FIND_GAME) {
            recyclerView.setBackgroundResource(R.drawable.bg_list);
        } else {
            recyclerView.setBackgroundResource(R.color.black);
        }
    }

    @Override
    protected void loadData(boolean isClear) {
        // A clearing load restarts at page 1 and resets the presenter before the request is sent.
        if(isClear)
        {
            pageIndex = 1;
            mPresenter.onClear();
        }
        if (type == TYPE_MY || type == TYPE_FIND_GAME) {
            mPresenter.getMyGameList(filter, pageIndex, pageSize, rawDataTime);
            // The extra request goes out only with the first page, so scrolling to later pages
            // does not repeat it.
            if(pageIndex == 1 && !StringUtil.isEmpty(rawDataTime)) {
                mPresenter.getCoachMyGame(getActivity(),rawDataTime);
            }
        } else if (type == TYPE_CLUB) {
            mPresenter.getClubGameList(getArguments().getLong("clubid"), pageIndex, pageSize);
        }
    }

    @Override
    protected void isClear(boolean isClear)
    {
        this.isClear = isClear;
    }

    @Override
    public void onGameListSuccess(List<GameList.GameBean> list,int type) {
        // Any reply arriving while pageIndex is 1 goes to the listener, including a second reply
        // for that same page.
        if (pageIndex == 1) {
            if(onDataListener !=null)
            {
                onDataListener.onData(list);
            }
        }
        items.addAll(list);
        // This uses the callback's type parameter, not the field: the presenter tags coach events
        // 2, the same number as TYPE_CLUB, so they leave pageIndex and the load-complete state
        // unchanged, and club results (3) page like the user's own games.
        if(type != TYPE_CLUB) {
            // A reply of 10 moves pageIndex from 1 to 2 for the next load; a reply of 6 calls
            // loadCompleted and leaves it at 1.
            if (list.size() == pageSize) pageIndex++;
            if (list.size() < pageSize) loadCompleted();
        }
        notifyDataSetChange();

        setRefresh(false);
    }

    @Override
    public void showError(Throwable e) {
        // The coach request is not cancelled with the screen; its error may come after it is gone.
        if (getContext() == null) {
            return;
        }
        ToastUtil.error(getContext(), e.getMessage());
        setRefresh(false);
    }

    private static final int COMPLETED = 0;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so onClear can
     * post from another thread and the clear still runs on that looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COMPLETED) {
                if (items != null) {
                    items.clear();

                }

            }
        }
    };
    @Override
    public void onClear() {
        Message msg = new Message();
        msg.what = COMPLETED;
        handler.sendMessage(msg);
    }
    public void setFilter(String json) {
        Log.i("tag","setFilter");
        filter = json;
        // Shows the refresh indicator before the reload; onGameListSuccess or showError hides it
        // again.
        setRefresh(true);
        loadData(true);
    }

    @Override
    public void onItemClick(View view, GameList.GameBean data) {
        // Outside sign mode a tap opens a detail screen: gametype 0 or 1 goes to the person
        // screen, any other value to the team screen.
        if(!isSignData) {
            if (data.getGametype() == 0 || data.getGametype() == 1) {
                PersonGameDetailActivity.start(getContext(), data.getGameid());
            } else {
                TeamGameDetailActivity.start(getContext(), data.getGameid());
            }
        }
        else
        {
            // Only games with optional equal to 1 can be picked; the loop clears every loaded
            // game's flag so only the tapped one stays marked after the refresh.
            if(data.getOptional() == 1) {
                selectedGame = data;
                for (Object i : items)
                {
                    if(i instanceof  GameList.GameBean) {
                        ((GameList.GameBean) i).setSelected(false);
                    }
                }
                data.setSelected(true);
                 notifyDataSetChange();
                Log.i("tag","onItemClick1");
            }
        }
    }
    /**
     * Returns null until a game has been picked in sign mode.
     */
    public GameList.GameBean getSelectGame()
    {
        return selectedGame;
    }
    private GameList.GameBean selectedGame;
    /**
     * Receives each reply that arrives while pageIndex is 1, before its items are appended.
     */
    public interface OnDataListener
    {
        public void onData(List<GameList.GameBean> list);
    }
    private OnDataListener onDataListener;
    public void setOnDataListener(OnDataListener listener)
    {
        onDataListener = listener;
    }
}
