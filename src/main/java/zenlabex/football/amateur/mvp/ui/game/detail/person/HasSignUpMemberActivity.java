/*
 * Lists the players signed up for a game, one team at a time, and lets the user remove players.
 * onCreate binds the views, setupUI reads the game from the intent and fills in team names, counts
 * and the total in the title, then the red roster is requested. Tapping the red or blue header
 * moves the underline and requests that team's roster, and each answer replaces the adapter in
 * onDataSuccess. Removal goes through a confirm dialog to the presenter, and onRemoveSuccess drops
 * the player from the shown list.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.util.ToastUtil;

import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.multitype.GameMemberViewBinder;
import zenlabex.football.amateur.mvp.presener.HasSignUpMemberPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.HasSignUpMemberView;
import zenlabex.football.amateur.tool.GsonProvider;
import zenlabex.football.amateur.tool.TypeFaceTool;

/**
 * 个人小组活动：已报名的球员
 */
public class HasSignUpMemberActivity extends MvpActivity<HasSignUpMemberPresenter>
        implements View.OnClickListener, HasSignUpMemberView, GameMemberViewBinder.OnOptionListener {

    private TextView mTvRedTeamName;
    private TextView mTvRedTeamNum;
    private TextView mTvBlueTeamName;
    private TextView mTvBlue;
    private TextView mTvRed;
    private TextView mTvBlueTeamNum;
    private RecyclerView mRecyclerView;
    private TopBarView mTopBarView;
    private View mVRedBar;
    private View mVBlueBar;
    private int curTeam = 0;
    /**
     * Rebuilt for each loaded roster; onRemoveSuccess edits its item list in place.
     */
    private MultiTypeAdapter mAdapter;
    private LinearLayout mLlRed;
    private LinearLayout mLlBlue;
    /**
     * Set in setupUI; onClick, onDataSuccess and removal all read it afterwards.
     */
    private GameInfoResult.GameinfoBean gameInfo;

    public static void start(Context context, GameInfoResult.GameinfoBean gameInfo) {
        Intent starter = new Intent(context, HasSignUpMemberActivity.class);
        starter.putExtra("gameInfo", gameInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_sign_up_member);

        initView();
        // setupUI must follow initView because it writes to the bound views, and must come before
        // the request below because it assigns gameInfo.
        setupUI();
        // The red team is shown first.
        mPresenter.getUserList(GsonProvider.get().toJson(gameInfo.getTeams().getRed().getPlayers()));
    }

    @Override
    protected HasSignUpMemberPresenter createPresenter() {
        return new HasSignUpMemberPresenter(this);
    }

    private void setupUI() {
        gameInfo = (GameInfoResult.GameinfoBean) getIntent().getSerializableExtra("gameInfo");
        mTvRedTeamName.setText(gameInfo.getTeams().getRed().getTeaminfo().getTeamname());
        mTvBlueTeamName.setText(gameInfo.getTeams().getBlue().getTeaminfo().getTeamname());
        mTvRedTeamNum.setText(String.valueOf(gameInfo.getTeams().getRed().getPlayers().size()));
        mTvBlueTeamNum.setText(String.valueOf(gameInfo.getTeams().getBlue().getPlayers().size()));
        // The title shows both teams' total, e.g. 7 red and 6 blue players append "(13)".
        int num = gameInfo.getTeams().getRed().getPlayers().size() + gameInfo.getTeams().getBlue().getPlayers().size();
        mTopBarView.setTitle(getString(R.string.game_detail_player_has_sign_up) + "(" + num + ")");

        // For gametype 0 the ll_game_type_vs section is hidden.
        if (gameInfo.getGametype() == 0) {
            findViewById(R.id.ll_game_type_vs).setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTvRedTeamName = findViewById(R.id.tv_red_team_name);
        mTvRedTeamNum = findViewById(R.id.tv_red_team_num);
        mTvRed = findViewById(R.id.tv_red);
        mTvBlueTeamName = findViewById(R.id.tv_blue_team_name);
        mTvBlue = findViewById(R.id.tv_blue);
        mTvBlueTeamNum = findViewById(R.id.tv_blue_team_num);
        mVRedBar = findViewById(R.id.v_red_bar);
        mVBlueBar = findViewById(R.id.v_blue_bar);
        mRecyclerView = findViewById(R.id.recyclerView);
        //使用数字字体
        mTvRedTeamNum.setTypeface(TypeFaceTool.getNumberTypeFace(this));
        mTvBlueTeamNum.setTypeface(TypeFaceTool.getNumberTypeFace(this));
        mTvRed.setTypeface(TypeFaceTool.getNumberTypeFace(this));
        mTvBlue.setTypeface(TypeFaceTool.getNumberTypeFace(this));

        mTvRedTeamName = findViewById(R.id.tv_red_team_name);
        mTvRedTeamNum = findViewById(R.id.tv_red_team_num);
        mTvBlueTeamName = findViewById(R.id.tv_blue_team_name);
        mTvBlueTeamNum = findViewById(R.id.tv_blue_team_num);
        mLlRed = findViewById(R.id.ll_red);
        mLlBlue = findViewById(R.id.ll_blue);
        // The two team headers act as tabs.
        mLlRed.setOnClickListener(this);
        mLlBlue.setOnClickListener(this);

        mTopBarView = findViewById(R.id.topBarView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_red:
                // Only the bar under the chosen team is visible; INVISIBLE keeps the other bar's
                // space so the headers do not shift.
                mVRedBar.setVisibility(View.VISIBLE);
                mVBlueBar.setVisibility(View.INVISIBLE);
                curTeam = 0;
                mPresenter.getUserList(GsonProvider.get().toJson(gameInfo.getTeams().getRed().getPlayers()));
                break;
            case R.id.ll_blue:
                mVRedBar.setVisibility(View.INVISIBLE);
                mVBlueBar.setVisibility(View.VISIBLE);
                curTeam = 0;
                mPresenter.getUserList(GsonProvider.get().toJson(gameInfo.getTeams().getBlue().getPlayers()));
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(this, e.getMessage());
    }

    @Override
    public void onDataSuccess(List<OtherPeopleInfoResult.UsersBean> users) {
        // A new adapter wraps each response; the binder receives this activity as its listener and
        // the identity the presenter derives from gameInfo.
        mAdapter = new MultiTypeAdapter(users);
        mAdapter.register(OtherPeopleInfoResult.UsersBean.class, new GameMemberViewBinder()
                .setOnOptionListener(this)
                .setMyIdentity(mPresenter.getMyIdentity(gameInfo)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRemoveSuccess(OtherPeopleInfoResult.UsersBean usersBean) {
        ToastUtil.success(this, getString(R.string.game_remove_player_success));
        // Removes the item by object from the adapter and redraws the whole list; the counts and
        // title set in setupUI stay as they were.
        mAdapter.getItems().remove(usersBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, OtherPeopleInfoResult.UsersBean user) {
        // Opens the tapped player's profile with their user id and 1001.
        OtherPeopleInfoActivity.start(view.getContext(), user.getUser().getUserid(), 1001);
    }

    @Override
    public void onRemovePlayerClick(View view, final OtherPeopleInfoResult.UsersBean usersBean) {
        // The player's nickname is formatted into the confirm text, and the removal request is
        // sent only on confirm.
        ConfirmDialog.newInstance(this, String.format(Locale.getDefault()
                , getString(R.string.team_remove_member_confirm_android)
                , usersBean.getUser().getUserinfo().getNick()))
                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        mPresenter.removePlayer(gameInfo.getGameid(), usersBean);
                    }
                })
                .show();
    }
}
