/*
 * Screen for entering or editing a team game's result: both scores, the duration, and each
 * player's attendance, goals, assists and saves. onCreate asks the presenter for the game info and
 * the player stats, and its callbacks fill the header, request candidate members of the red club
 * and build one row per player. Every row, both add buttons and submit work on the shared
 * infoList: rows edit its objects in place, the add buttons append to it, and submit sums and
 * serializes it. A successful save broadcasts a GameActionEvent and closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubGameInfo;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.bean.result.ClubGamePlaysInfoResult;
import zenlabex.football.amateur.event.GameActionEvent;
import zenlabex.football.amateur.mvp.presener.SetTeamGameResultPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.AddCustomPlayerDialog;
import zenlabex.football.amateur.mvp.ui.dialog.CandidatePlayerPickerDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.dialog.SetPlayerDataDialog;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.SetTeamGameResultView;
import zenlabex.football.amateur.tool.GsonProvider;

/**
 * 设置/修改 球队比赛结果界面
 */
public class SetTeamGameResultActivity extends MvpActivity<SetTeamGameResultPresenter> implements SetTeamGameResultView, View.OnClickListener {
    /**
     * Read from the "gameId" extra in onCreate and passed to every presenter call. It stays 0 when
     * the extra is missing.
     */
    private long  gameId          =0;
    private TopBarView              mTopBarView;
    private CircleImageView         mIvRedLogo;
    private TextView                mTvRedName;
    private EditText                mEtScoreRed;
    private EditText                mEtScoreBlue;
    private EditText                mEtDuration;
    private LinearLayout            mLyScore;
    private CircleImageView         mIvBlueLogo;
    private TextView                mTvBlueName;
    private LinearLayout            mListPlayer;
    private PressButton             mBtnAddTeammate;
    private PressButton             mBtnAddCustom;
    private ClubGameInfo            mGameInfo;
    private CandidatePlayerPickerDialog candidatePlayerPickerDialog;
    /**
     * True only when the screen is opened through startInput. It stops onGameInfoSuccess from
     * prefilling the scores and duration.
     */
    private boolean                 isFistInput       = false;

    /**
     * Rows are bound to these same objects, so dialog edits and checkbox changes land here
     * directly and submit serializes them unchanged.
     */
    private List<ClubGamePlaysInfoResult.GamePlayersInfo> infoList = new ArrayList<>();
    /**
     * Stays empty until onCandidateMember arrives, so tapping add teammate before then shows the
     * "nothing to add" toast.
     */
    private List<TeamMember>                              candidateList = new ArrayList<>();

    /**
     * 编辑 球队比赛数据
     * @param context
     * @param gameId
     */
    public static void startEdit(Context context, long gameId) {
        Intent intent = new Intent(context, SetTeamGameResultActivity.class);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    /**
     * Differs from startEdit only by the "isFistInput" extra, which leaves the score fields empty
     * instead of loading the saved values.
     */
    public static void startInput(Context context, long gameId) {
        Intent intent = new Intent(context, SetTeamGameResultActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("isFistInput", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getLongExtra("gameId", 0);
        isFistInput = getIntent().getBooleanExtra("isFistInput", false);
        // The layout and views must exist before the presenter requests go out, because their
        // callbacks write straight into these views.
        setContentView(R.layout.activity_set_team_game_result);
        initView();
        mPresenter.getGameInfo(gameId);
        mPresenter.getGamePlayerInfo(gameId);
    }

    private void initView() {
        mTopBarView = findViewById(R.id.topBarView);
        mIvRedLogo = findViewById(R.id.iv_red_logo);
        mTvRedName = findViewById(R.id.tv_red_name);
        mEtScoreRed = findViewById(R.id.et_score_red);
        mEtScoreBlue = findViewById(R.id.et_score_blue);
        mEtDuration = findViewById(R.id.et_duration);
        mLyScore = findViewById(R.id.ly_score);
        mIvBlueLogo = findViewById(R.id.iv_blue_logo);
        mTvBlueName = findViewById(R.id.tv_blue_name);
        mListPlayer = findViewById(R.id.list_player);
        mBtnAddTeammate = findViewById(R.id.btn_add_teammate);
        mBtnAddCustom = findViewById(R.id.btn_add_custom);

        // The top bar's right text acts as the save action.
        mTopBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mBtnAddTeammate.setOnClickListener(this);
        mBtnAddCustom.setOnClickListener(this);
    }

    /**
     * The blue score and the typed red score are required, and a blank duration is sent as 0. Red
     * goals are the sum of the scores of attending players. If that sum is above the typed red
     * score, a confirm dialog shows the summed score, and confirming submits the sum instead of
     * the typed value. For example, two attending players with 2 and 1 goals, typed red 2 and blue
     * 1 give redScore 3, the dialog shows "3:1" and the request sends "[3,1]". Otherwise the typed
     * red score is sent.
     */
    private void submit() {
        int gameTime = 0;
        int redScore = 0;
        if(TextUtils.isEmpty(mEtScoreBlue.getText())|| TextUtils.isEmpty(mEtScoreRed.getText())) {
            ToastUtil.info(this, getString(R.string.game_result_input_score));
        } else {
            if(!TextUtils.isEmpty(mEtDuration.getText())) {
                gameTime = Integer.parseInt(mEtDuration.getText().toString());
            }
            final int blueScore = Integer.parseInt(mEtScoreBlue.getText().toString());
            // Players whose attendance is unchecked add nothing to the sum, but the whole list,
            // including them, is still serialized below.
            for(ClubGamePlaysInfoResult.GamePlayersInfo playersInfo: infoList) {
                if(playersInfo.getAttendance()==1) {
                    redScore+=playersInfo.getScore();
                }
            }
            if(redScore>Integer.parseInt(mEtScoreRed.getText().toString())) {
                // Copied into final locals so the anonymous listener can capture them, since
                // redScore and gameTime are reassigned above.
                final int finalRedScore = redScore;
                final int finalDuration = gameTime;
                ConfirmDialog.newInstance(this, String.format(Locale.getDefault(), getString(R.string.game_result_score_diff_android), redScore + ":" + blueScore))
                        .setButtonText(getString(R.string.confirm), getString(R.string.game_score_wrong_input))
                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        mPresenter.setGameResult(gameId, GsonProvider.get().toJson(infoList), "[" + finalRedScore + "," + blueScore + "]", finalDuration);
                    }
                }).show();
                // Returning here means the plain submit below runs only when the summed goals do
                // not exceed the typed red score. In the other case, sending waits for the dialog.
                return;
            }
            // The score is sent as a two-element array text, red first and blue second.
            mPresenter.setGameResult(gameId, GsonProvider.get().toJson(infoList), "["+mEtScoreRed.getText().toString()+","+blueScore+"]", gameTime);
        }
    }

    @Override
    protected SetTeamGameResultPresenter createPresenter() {
        return new SetTeamGameResultPresenter(this);
    }


    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onSetResultSuccess() {
        ToastUtil.success(this, getString(R.string.game_set_result_success));
        RxBus.getInstance().send(new GameActionEvent());
        finish();
    }

    @Override
    public void onGameInfoSuccess(ClubGameInfo gameInfo) {
        // Candidates are requested only for the red club, so the teammate picker lists red club
        // members.
        mGameInfo = gameInfo;
        mPresenter.getCandidateMember(gameId, mGameInfo.getClub().getRed().getClubid());
        mTvRedName.setText(gameInfo.getClub().getRed().getClubname());
        mTvBlueName.setText(gameInfo.getClub().getBlue().getClubname());
        ZenlabexImageLoader.loadImage(mIvRedLogo, gameInfo.getClub().getRed().getLogo());
        ZenlabexImageLoader.loadImage(mIvBlueLogo, gameInfo.getClub().getBlue().getLogo());

        // On first input the score and duration fields stay empty so the user types them.
        if(!isFistInput) {
            mEtScoreRed.setText(String.valueOf(gameInfo.getClub().getRed().getScore()));
            mEtScoreBlue.setText(String.valueOf(gameInfo.getClub().getBlue().getScore()));
            mEtDuration.setText(String.valueOf(gameInfo.getGametime().getDuration()));
        }
    }

    @Override
    public void onGamePlayerInfoSuccess(List<ClubGamePlaysInfoResult.GamePlayersInfo> infoList) {
        // Replaces the list and rebuilds all rows. Players added before this arrives are kept
        // after the loaded players.
        List<ClubGamePlaysInfoResult.GamePlayersInfo> added = this.infoList;
        // The loaded players come first and any players added locally keep their order after them.
        this.infoList = new ArrayList<>(infoList);
        this.infoList.addAll(added);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clears the old rows and their dividers before every entry is inflated again.
        mListPlayer.removeAllViews();
        for(final ClubGamePlaysInfoResult.GamePlayersInfo playersInfo: this.infoList) {
            addPlayerItem(inflater, playersInfo);
        }
    }

    @Override
    public void onCandidateMember(List<TeamMember> candidateList) {
        this.candidateList = candidateList;
    }

    /**
     * Inflates one row with its attendance box shown and appends it followed by a 1-pixel gray
     * divider (-1 is MATCH_PARENT). Every listener writes into the playersInfo object it was
     * given, so the row and the list entry stay in step.
     */
    private void addPlayerItem(LayoutInflater inflater, final ClubGamePlaysInfoResult.GamePlayersInfo playersInfo) {
        View item_view = inflater.inflate(R.layout.item_team_game_detail_player, mListPlayer, false);
        item_view.findViewById(R.id.fl_attend).setVisibility(View.VISIBLE);
        TextView tvNumber = item_view.findViewById(R.id.tv_number);
        final TextView tvName = item_view.findViewById(R.id.tv_player_name);
        final TextView tvGoal = item_view.findViewById(R.id.tv_num_goal);
        final TextView tvAssist = item_view.findViewById(R.id.tv_num_assist);
        final TextView tvSave = item_view.findViewById(R.id.tv_num_save);
        final CheckBox mCbAttend = item_view.findViewById(R.id.cb_attend);
        tvNumber.setText(String.valueOf(playersInfo.getNumberinclub()));
        tvName.setText(playersInfo.getNickname());
        tvGoal.setText(String.valueOf(playersInfo.getScore()));
        tvAssist.setText(String.valueOf(playersInfo.getAssist()));
        tvSave.setText(String.valueOf(playersInfo.getSave()));
        // Checked before the listener is attached, so setting the initial state writes nothing
        // back.
        mCbAttend.setChecked(playersInfo.getAttendance()==1);
        mListPlayer.addView(item_view);
        View div = new View(this);
        div.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
        div.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
        mListPlayer.addView(div);

        mCbAttend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Attendance is stored as 1 or 0, and submit counts goals only for entries with 1.
                playersInfo.setAttendance(isChecked? 1: 0);
            }
        });
        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the player's current numbers. Its result overwrites the
                // stats on the shared object and refreshes the three counters in this row.
                new SetPlayerDataDialog(v.getContext(), playersInfo.getNumberinclub(), playersInfo.getNickname(), playersInfo.getScore(), playersInfo.getAssist(), playersInfo.getSave())
                        .setOnResultListener(new SetPlayerDataDialog.OnResultListener() {
                            @Override
                            public void onResult(int goal, int assist, int save) {
                                playersInfo.setScore(goal);
                                playersInfo.setAssist(assist);
                                playersInfo.setSave(save);
                                tvGoal.setText(String.valueOf(playersInfo.getScore()));
                                tvAssist.setText(String.valueOf(playersInfo.getAssist()));
                                tvSave.setText(String.valueOf(playersInfo.getSave()));
                            }
                        }).show();
            }
        });
    }

    /**
     * A custom player gets zeroed stats, attendance 1 and player id -1. The row is added before
     * the entry is appended to infoList.
     */
    private void addCustomPlayer(int number, String name) {
        final ClubGamePlaysInfoResult.GamePlayersInfo playersInfo = new ClubGamePlaysInfoResult.GamePlayersInfo();
        playersInfo.setSave(0);
        playersInfo.setAssist(0);
        playersInfo.setScore(0);
        playersInfo.setNickname(name);
        playersInfo.setAttendance(1);
        playersInfo.setNumberinclub(number);
        playersInfo.setPlayerid(-1);
        LayoutInflater inflater = LayoutInflater.from(this);
        addPlayerItem(inflater, playersInfo);
        infoList.add(playersInfo);
    }

    /**
     * Builds a new entry from a picked club member with zeroed stats and attendance 1, then adds a
     * row and appends it like a custom player.
     */
    private void addCandidatePlayer(TeamMember teamMember) {
        final ClubGamePlaysInfoResult.GamePlayersInfo playersInfo = new ClubGamePlaysInfoResult.GamePlayersInfo();
        playersInfo.setSave(0);
        playersInfo.setAssist(0);
        playersInfo.setScore(0);
        playersInfo.setNickname(teamMember.getNick());
        playersInfo.setAttendance(1);
        // An empty club number leaves numberinclub unset on the new entry.
        if(!TextUtils.isEmpty(teamMember.getNumberinclub())) {
            playersInfo.setNumberinclub(Integer.valueOf(teamMember.getNumberinclub()));
        }
        playersInfo.setPlayerid(teamMember.getPlayerid());
        LayoutInflater inflater = LayoutInflater.from(this);
        addPlayerItem(inflater, playersInfo);
        infoList.add(playersInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Offers only candidates whose player id is not already in infoList, by comparing
            // every candidate with every entry. Custom players carry id -1, so they exclude no
            // candidate unless one has that id.
            case R.id.btn_add_teammate:
                List<TeamMember> nowCandidate = new ArrayList<>();
                for(TeamMember candidate: candidateList) {
                    boolean isContain = false;
                    for(ClubGamePlaysInfoResult.GamePlayersInfo gamePlayersInfo: infoList) {
                        if(candidate.getPlayerid()==gamePlayersInfo.getPlayerid()) {
                            isContain = true;
                            break;
                        }
                    }
                    if(!isContain) {
                        nowCandidate.add(candidate);
                    }
                }
                // Shows a toast instead of opening an empty picker.
                if(nowCandidate.size()==0) {
                    ToastUtil.info(this, getString(R.string.tips_game_member_no_add));
                    break;
                }
                candidatePlayerPickerDialog = new CandidatePlayerPickerDialog(this);
                candidatePlayerPickerDialog.setCandidateList(nowCandidate);
                candidatePlayerPickerDialog.setOnValueSelectedListener(new CandidatePlayerPickerDialog.OnValueSelectedListener() {
                    @Override
                    public void onValueSelect(TeamMember teamMember) {
                        addCandidatePlayer(teamMember);
                    }
                });
                candidatePlayerPickerDialog.show();
                break;
            case R.id.btn_add_custom:
                // The dialog returns a shirt number and a name, and these become a new custom row.
                AddCustomPlayerDialog.newInstance(this).setOnResultListener(new AddCustomPlayerDialog.OnResultListener() {
                    @Override
                    public void onResult(int num, String name) {
                        addCustomPlayer(num, name);
                    }
                }).show();
                break;
        }
    }
}
