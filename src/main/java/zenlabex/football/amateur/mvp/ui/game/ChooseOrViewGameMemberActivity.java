/*
 * Lists a club's members either read-only (mode 0, attending members only) or as a choice list
 * where each member's attend flag is toggled. onCreate reads the extras, builds the views, then
 * asks the presenter for the club's members or, when a game id was passed, that game's members.
 * The presenter answers through onMembersSuccess, which stores the list in memberList, applies any
 * preselected attend flags and attaches the adapter. Row toggles, the select-all box and loading
 * all end in updateTitleAndAttendUI, which keeps the title count and the select-all box in step
 * with the attend flags. Confirming posts the attending members as a GameMemberChooseEvent on
 * RxBus and closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.event.GameMemberChooseEvent;
import zenlabex.football.amateur.multitype.ChooseGameMemberViewBinder;
import zenlabex.football.amateur.mvp.presener.ChooseGameMemberPresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.ChooseGameMemberView;

/**
 * 查看比赛球员，选择参赛球员
 */

public class ChooseOrViewGameMemberActivity extends MvpActivity<ChooseGameMemberPresenter> implements ChooseGameMemberView, ChooseGameMemberViewBinder.OnItemChooseListener {


    private LinearLayout mLlAll;
    private RecyclerView mRecyclerView;
    private TextView mTvTotalCount;
    private TopBarView mTopBarView;
    private CheckBox mCbAll;
    /**
     * Null until the presenter delivers members; the click handlers and chooseAll return early
     * while it is null.
     */
    private List<TeamMember> memberList;
    /**
     * Members passed in by the first start overload; their attend flags override the loaded ones,
     * matched by player id.
     */
    private List<TeamMember> selectMember;
    private long clubId;
    private long gameId;
    private int mode;//mode==0查看球员，其他为选择球员

    /**
     * This overload sets neither gameId nor mode, so both read as -1: team members are loaded in
     * selection mode, with the given list's attend flags applied. The list is cast to
     * Serializable, so its class must implement it or the cast throws.
     */
    public static void start(Context context, long clubId, List<TeamMember> memberList) {
        Intent intent = new Intent(context, ChooseOrViewGameMemberActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("selectMember", (Serializable) memberList);
        context.startActivity(intent);
    }

    /**
     * mode 0 opens the read-only view; any other value opens selection.
     */
    public static void start(Context context, long clubId, long gameId, int mode) {
        Intent intent = new Intent(context, ChooseOrViewGameMemberActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("gameId", gameId);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from getExtras() with no null check; both start overloads always put clubId, so
        // extras are present when launched through them.
        clubId = getIntent().getExtras().getLong("clubId");
        gameId = getIntent().getLongExtra("gameId", -1);
        mode = getIntent().getIntExtra("mode", -1);
        selectMember = (List<TeamMember>) getIntent().getSerializableExtra("selectMember");
        setContentView(R.layout.activity_choose_game_member);
        initView();
        // -1 is the default when no gameId extra was given, which selects loading the plain team
        // roster.
        if (gameId == -1) {
            mPresenter.getTeamMembers(clubId);
        } else {
            mPresenter.getTeamGameMembers(clubId, gameId);
        }

    }

    @Override
    protected ChooseGameMemberPresenter createPresenter() {
        return new ChooseGameMemberPresenter(this);
    }

    private void initView() {
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mTvTotalCount = (TextView) findViewById(R.id.tv_total_count);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);

        // The confirm button gathers every member whose attend flag is 1, in list order.
        mTopBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberList == null) {
                    return;
                }
                List<TeamMember> chooseList = new ArrayList<TeamMember>();
                for (TeamMember member : memberList) {
                    if (member.getAttend() == 1) {
                        chooseList.add(member);
                    }
                }
                // With nobody attending, a hint is shown and the screen stays open, so the event
                // is never sent empty.
                if (chooseList.size() > 0) {
                    RxBus.getInstance().send(new GameMemberChooseEvent(chooseList));
                    finish();
                } else {
                    ToastUtil.info(getApplicationContext(), getString(R.string.game_select_hint_member));
                }
            }
        });
        // Read-only mode hides both the select-all row and the confirm button.
        if (isViewMode()) {
            mLlAll.setVisibility(View.GONE);
            mTopBarView.getRightTextView().setVisibility(View.GONE);
        } else {
            mLlAll.setVisibility(View.VISIBLE);
        }
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so a checked box sets every
                // attend flag to 1 and an unchecked one sets them all to 0.
                chooseAll(mCbAll.isChecked() ? 1 : 0);
            }
        });
    }


    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onMembersSuccess(List<TeamMember> memberlist) {
        if (isViewMode()) {
            //如果是只是读取球队成员，应该只显示参赛的
            memberList = new ArrayList<>();
            for (TeamMember member : memberlist) {
                if (member.getAttend() == 1) {
                    memberList.add(member);
                }
            }
        } else {
            memberList = memberlist;
            // The total shown counts every loaded member, not only those attending.
            mTvTotalCount.setText("( " + memberlist.size() + getString(R.string.unit_people) + ")");
        }//参赛状态传递过来需要替换
        // In selection mode memberList and memberlist are the same list, so each loaded member
        // whose player id matches a preselected one takes that entry's attend flag; the inner loop
        // stops at the first match.
        if (selectMember != null && selectMember.size() > 0) {
            for (int i = 0; i < memberList.size(); i++) {
                for (int j = 0; j < selectMember.size(); j++) {
                    if (memberlist.get(i).getPlayerid() == selectMember.get(j).getPlayerid()) {
                        memberlist.get(i).setAttend(selectMember.get(j).getAttend());
                        break;
                    }
                }
            }
        }

        updateTitleAndAttendUI();
        // The binder receives the mode and reports row toggles back through onChooseChanged on
        // this activity.
        ChooseGameMemberViewBinder viewBinder = new ChooseGameMemberViewBinder(mode);

        viewBinder.setOnItemChooseListener(this);
        // A new adapter is built on each load; chooseAll calls getAdapter() safely because
        // memberList is only non-null after this point.
        MultiTypeAdapter adapter = new MultiTypeAdapter(memberList);
        adapter.register(TeamMember.class, viewBinder);
        mRecyclerView.setAdapter(adapter);
    }

    private void chooseAll(int status) {
        if (memberList == null) {
            return;
        }
        for (TeamMember member : memberList) {
            member.setAttend(status);
        }
        // The attend flags were changed on the same objects the adapter holds, so a full refresh
        // redraws every row.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        updateTitleAndAttendUI();
    }

    @Override
    public void onChooseChanged(TeamMember teamMember) {
        updateTitleAndAttendUI();
    }

    /**
     * 更新顶部和参赛UI
     */
    private void updateTitleAndAttendUI() {
        // Example: with 5 members of whom 5 attend, the title shows 5 and the box is checked; if 4
        // attend it is unchecked. An empty list gives 0 == 0, so the box is checked.
        if (!isViewMode()) {
            int numberOfAttROn = 0;
            for (TeamMember member : memberList) {
                if (member.getAttend() == 1) {
                    numberOfAttROn++;
                }
            }
            mTopBarView.setTitle(String.format(Locale.getDefault(), getString(R.string.game_have_choose_count_android), numberOfAttROn));
            if (numberOfAttROn == memberList.size()) {
                mCbAll.setChecked(true);
            } else {
                mCbAll.setChecked(false);
            }
        } else {
            mTopBarView.setTitle(getString(R.string.game_game_member));
        }

    }

    private boolean isViewMode() {
        return mode == 0;
    }
}
