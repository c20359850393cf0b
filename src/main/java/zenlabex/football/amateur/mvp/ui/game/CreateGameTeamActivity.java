/*
 * Builds a team-versus-team game from choices gathered across several screens and passes them to
 * CreateGameTeamTeamPresenter. The home (red) side can arrive as a ClubInfo extra. Both sides, the
 * field and the member list return as RxBus events, while rule, time and cost come from dialogs
 * opened in onClick. Those results live in fields such as clubId, blueName, gameRule, gameTime and
 * memberList. createGame checks them in a fixed order, maps the radio states to codes and submits.
 * onCreateSuccess then opens the new game's detail and closes this screen.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.bean.TeamMember;
import zenlabex.football.amateur.event.FootballFieldSelectedEvent;
import zenlabex.football.amateur.event.GameMemberChooseEvent;
import zenlabex.football.amateur.event.TeamChooseEvent;
import zenlabex.football.amateur.mvp.presener.CreateGameTeamTeamPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.DateTimePickerDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ValuePickerDialog;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.widget.AppRadioButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.CreateGameTeamTeamView;
import zenlabex.football.amateur.tool.DateTool;
import zenlabex.football.amateur.tool.GsonProvider;

public class CreateGameTeamActivity extends MvpActivity<CreateGameTeamTeamPresenter> implements CreateGameTeamTeamView, View.OnClickListener {

    private CircleImageView mIvRedLogo;
    private FrameLayout mFlRed;
    private TextView mTvRedName;
    private CircleImageView mIvBlueLogo;
    private FrameLayout mRlBlue;
    private TextView mTvBlueName;
    private AppRadioButton mRbGameTypeFriend;
    private AppRadioButton mRbGameTypeTraining;
    private AppRadioButton mRbGameTypeFormal;
    private TextView mTvGameRule;
    private TextView mTvGameTime;
    private TextView mTvGameLocation;
    private TextView mTvGameMemberCount;
    private AppRadioButton mRbPayTypeAll;
    private AppRadioButton mRbPayTypeAa;
    private TextView mVTotalCost;
    private TextView mVPerCost;
    private EditText mEtAllCost;
    private EditText mEtPerCost;
    private LinearLayout mLayoutCost;
    private EditText mEtGameIntro;
    /**
     * Club id of the red side. 0 means not chosen, and both createGame and the member chooser
     * reject that state.
     */
    private long clubId;
    /**
     * Set together with blueName and blueLeaderId from a TeamChooseEvent. createGame tests only
     * blueName to decide that the opposing team is chosen.
     */
    private long blueClubId;
    private int blueLeaderId;
    /**
     * Either "free" or "aa", assigned just before submitting. It stays null if neither pay radio
     * is checked on the first submit.
     */
    private String gameOption;
    /**
     * Code sent for the game type: 5, 6 or 7 from the checked radio. If none is checked it keeps
     * its previous value, 0 at first.
     */
    private int gameType;
    /**
     * Value picked in the rule dialog. 0 means none has been picked yet.
     */
    private int gameRule;
    private int gameLocationId;
    /**
     * The yyyyMMddHHmmss string from the time dialog. createGame treats null or empty as not
     * picked.
     */
    private String gameTime;
    private TextView mTvHintRed;
    private TextView mTvHintBlue;
    private RelativeLayout mRlChooseMember;
    /**
     * Members picked on the chooser screen. It is null until the first GameMemberChooseEvent and
     * is passed back to that screen when it is reopened.
     */
    private List<TeamMember> memberList;
    private ValuePickerDialog moneyPickerDialog;
    /**
     * Cost sent to the presenter. The money picker sets it, but createGame overwrites it from the
     * cost field that matches the pay radio.
     */
    private int gameLocationCost;
    private String blueName;
    /**
     * Null while the intro field is empty, so clearing the field clears the intro.
     */
    private String gameIntro;

    /**
     * Passes the caller's club as a parcelable extra, which onCreate uses to fill in the red side.
     */
    public static void start(Context context, ClubInfo clubInfo){
        Intent intent = new Intent(context,CreateGameTeamActivity.class);
        intent.putExtra("clubInfo", clubInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_game_team);
        initView();
        /*添加自己的球队信息*/
        ClubInfo clubInfo = getIntent().getParcelableExtra("clubInfo");
        // Without a clubInfo extra, the red side stays empty and its hint stays visible until a
        // TeamChooseEvent of type 1 arrives.
        if (clubInfo != null) {
            clubId=clubInfo.getClubid();
            mTvRedName.setText(clubInfo.getClubname());
            mTvHintRed.setVisibility(View.GONE);
            ZenlabexImageLoader.loadImage(mIvRedLogo,clubInfo.getLogo());
        }
        //回调事件初始化
        addDisposable(RxBus.getInstance().toObservable(FootballFieldSelectedEvent.class).subscribe(new Consumer<FootballFieldSelectedEvent>() {
            @Override
            public void accept(FootballFieldSelectedEvent event) throws Exception {
                gameLocationId = event.getLoationid();
                mTvGameLocation.setText(event.getName());
            }
        }));
        // RxTextView.textChanges also emits the current text on subscribing, so gameIntro matches
        // the field from the start.
        addDisposable(RxTextView.textChanges(mEtGameIntro).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@NonNull CharSequence charSequence) throws Exception {
                        return charSequence != null;
                    }
                }).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        gameIntro = TextUtils.isEmpty(charSequence) ? null : charSequence.toString();
                    }
                }));
        //选择球队回调
        addDisposable(RxBus.getInstance().toObservable(TeamChooseEvent.class).subscribe(new Consumer<TeamChooseEvent>() {
            @Override
            public void accept(TeamChooseEvent event) throws Exception {
                // Type 1 fills in the red side. Any other type fills in the blue side and also
                // records the leader id and name sent to the presenter. A blue club with an empty
                // logo falls back to the default blue image.
                if(event.getType()==1){
                    clubId=event.getClubInfo().getClubid();
                    mTvRedName.setText(event.getClubInfo().getClubname());
                    mTvHintRed.setVisibility(View.GONE);
                    ZenlabexImageLoader.loadImage(mIvRedLogo,event.getClubInfo().getLogo());
                }else {
                    blueClubId = event.getClubInfo().getClubid();
                    blueName = event.getClubInfo().getClubname();
                    blueLeaderId = event.getClubInfo().getLeaderid();
                    mTvBlueName.setText(event.getClubInfo().getClubname());
                    mTvHintBlue.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(event.getClubInfo().getLogo())) {
                        ZenlabexImageLoader.loadImage(mIvBlueLogo, event.getClubInfo().getLogo());
                    }else {
                        mIvBlueLogo.setImageResource(R.drawable.default_logo_team_blue);
                    }
                }
            }
        }));

        //选择比赛成员回调
        addDisposable(RxBus.getInstance().toObservable(GameMemberChooseEvent.class).subscribe(new Consumer<GameMemberChooseEvent>() {
            @Override
            public void accept(GameMemberChooseEvent event) throws Exception {
                memberList = event.getMemberList();
                // The member list is replaced, not merged. The label formats the count with the
                // default locale, so three members show as 3.
                mTvGameMemberCount.setText(String.format(Locale.getDefault(),getString(R.string.game_have_choose_count_android),memberList.size()));
            }
        }));
    }

    @Override
    protected CreateGameTeamTeamPresenter createPresenter() {
        return new CreateGameTeamTeamPresenter(this);
    }

    private void initView() {
        mIvRedLogo = (CircleImageView) findViewById(R.id.iv_red_logo);
        mFlRed = (FrameLayout) findViewById(R.id.fl_red);
        mTvRedName = (TextView) findViewById(R.id.tv_red_name);
        mIvBlueLogo = (CircleImageView) findViewById(R.id.iv_blue_logo);
        mRlBlue = (FrameLayout) findViewById(R.id.rl_blue);
        mTvBlueName = (TextView) findViewById(R.id.tv_blue_name);
        mRbGameTypeFriend = (AppRadioButton) findViewById(R.id.rb_game_type_friend);
        mRbGameTypeTraining = (AppRadioButton) findViewById(R.id.rb_game_type_training);
        mRbGameTypeFormal = (AppRadioButton) findViewById(R.id.rb_game_type_formal);
        mTvGameRule = (TextView) findViewById(R.id.tv_game_rule);
        mTvGameTime = (TextView) findViewById(R.id.tv_game_time);
        mTvGameLocation = (TextView) findViewById(R.id.tv_game_location);
        mTvGameMemberCount = (TextView) findViewById(R.id.tv_game_member_count);
        mRbPayTypeAll = (AppRadioButton) findViewById(R.id.rb_pay_type_all);
        mRbPayTypeAa = (AppRadioButton) findViewById(R.id.rb_pay_type_aa);
        mVTotalCost = (TextView) findViewById(R.id.v_total_cost);
        mVPerCost = (TextView) findViewById(R.id.v_per_cost);
        mEtAllCost = (EditText) findViewById(R.id.et_all_cost);
        mEtPerCost = (EditText) findViewById(R.id.et_per_cost);
        mLayoutCost = (LinearLayout) findViewById(R.id.layout_cost);
        mEtGameIntro = (EditText) findViewById(R.id.et_game_intro);
        mIvRedLogo.setOnClickListener(this);
        mIvBlueLogo.setOnClickListener(this);
        mTvGameRule.setOnClickListener(this);
        mTvGameTime.setOnClickListener(this);
        mTvGameLocation.setOnClickListener(this);
        mTvGameMemberCount.setOnClickListener(this);
        mTvGameLocation = (TextView) findViewById(R.id.tv_game_location);
        mEtPerCost.setOnClickListener(this);
        // The per-person cost field opens the money picker both on focus and on click.
        mEtPerCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showMoneyPickDialog();
                }
            }
        });
        mTvHintRed = (TextView) findViewById(R.id.tv_hint_red);
        mTvHintBlue = (TextView) findViewById(R.id.tv_hint_blue);
        mRlChooseMember = (RelativeLayout) findViewById(R.id.rl_choose_member);
        mRlChooseMember.setOnClickListener(this);
        TopBarView mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        // The top bar's right-hand text acts as the submit button.
        mTopBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGame();
            }
        });
    }

    private void createGame() {
        // isCanCreate becomes true only when every check passes. Each failed check toasts its own
        // hint and stops there. The order is: my team, other team, rule, field, time, at least one
        // member, then the cost field for whichever pay radio is checked. With neither radio
        // checked, no cost is required.
        boolean isCanCreate = false;
        if (clubId==0) {
            ToastUtil.info(this,getString(R.string.game_select_hint_my_team));
        } else if(TextUtils.isEmpty(blueName)){
            ToastUtil.info(this,getString(R.string.game_select_hint_other_team));
        } else if (gameRule==0){
            ToastUtil.info(this,getString(R.string.game_select_hint_rule));
        }else if (gameLocationId==0){
            ToastUtil.info(this,getString(R.string.game_select_hint_location));
        }else if (TextUtils.isEmpty(gameTime)){
            ToastUtil.info(this,getString(R.string.game_select_hint_time));
        }else if(memberList==null||memberList.size()==0){
            ToastUtil.info(this,getString(R.string.game_select_hint_member));
        }else if (mRbPayTypeAll.isChecked() && TextUtils.isEmpty(mEtAllCost.getText())){
            ToastUtil.info(this,getString(R.string.game_select_hint_cost));
        }else if (mRbPayTypeAa.isChecked() && TextUtils.isEmpty(mEtPerCost.getText())){
            ToastUtil.info(this,getString(R.string.game_select_hint_cost));
        }else {
            isCanCreate = true;
        }
        if(isCanCreate) {
            // Cost comes from the field that matches the pay radio, so "aa" with 50 in the
            // per-person field sends "aa" and 50. With neither radio checked, gameOption and
            // gameLocationCost keep their earlier values.
            if (mRbPayTypeAll.isChecked()) {
                gameOption = "free";
                gameLocationCost = Integer.parseInt(mEtAllCost.getText().toString());
            } else if(mRbPayTypeAa.isChecked()){
                gameOption = "aa";
                gameLocationCost = Integer.parseInt(mEtPerCost.getText().toString());
            }
            // Type codes are 5 for formal, 6 for friend and 7 for training. With no radio checked,
            // gameType is left unchanged.
            if(mRbGameTypeFormal.isChecked()){
                gameType = 5;
            }else if(mRbGameTypeFriend.isChecked()){
                gameType =6;
            }else if(mRbGameTypeTraining.isChecked()){
                gameType = 7;
            }
            // Members are sent as a JSON array of player ids, so players 3 and 7 become [3,7].
            List<Integer> playerIdList = new ArrayList<>();
            for (TeamMember member:memberList
                 ) {
                playerIdList.add(member.getPlayerid());
            }
            mPresenter.createGame(clubId, blueClubId, blueLeaderId, blueName, GsonProvider.get().toJson(playerIdList), gameTime, gameType, gameOption, gameLocationId, gameRule, gameLocationCost, gameIntro);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this,throwable.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_game_location:
                SelectFootballFieldActivity.start(this);
                break;
            case R.id.et_per_cost:
                showMoneyPickDialog();
                break;
            case R.id.iv_red_logo:
                ChooseMyTeamActivity.start(this);
                break;
            case R.id.iv_blue_logo:
                ChooseOtherTeamActivity.start(this);
                break;
            case R.id.tv_game_rule:
                // The rule dialog is built anew on every tap. The chosen value is shown followed
                // by its unit and stored in gameRule.
                ValuePickerDialog gameRuleDialog =new ValuePickerDialog(this, ValuePickerDialog.ValueType.GAME_RULE);
                gameRuleDialog.setOnValueSelectedListener(new ValuePickerDialog.OnValueSelectedListener() {
                    @Override
                    public void onValueSelect(int value) {
                        mTvGameRule.setText(value+" "+getString(R.string.unit_game_rule));
                        gameRule=value;
                    }
                });
                gameRuleDialog.show();
                break;
            case R.id.tv_game_time:
                // The time dialog is also built per tap and not kept. The label shows minutes,
                // while gameTime includes the seconds of the chosen Date.
                DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvGameTime.setText(DateTool.formatDate(date,"yyyy-MM-dd HH:mm"));
                        gameTime =DateTool.formatDate(date,"yyyyMMddHHmmss");
                    }
                });
                timePickerDialog.show();
                break;
            case R.id.rl_choose_member:
            case R.id.tv_game_member_count:
                // The member chooser needs the red club's id, so it stays blocked until clubId is
                // set. The current memberList is passed along and may be null.
                if(clubId==0){
                    ToastUtil.info(this,getString(R.string.game_select_hint_my_team));
                }else {
                    ChooseOrViewGameMemberActivity.start(this, clubId,memberList);
                }
                break;
        }
    }

    private void showMoneyPickDialog() {
        // The dialog is built once and kept, so its listener is attached only the first time.
        if (moneyPickerDialog == null) {
            moneyPickerDialog = new ValuePickerDialog(this, ValuePickerDialog.ValueType.Money);
            moneyPickerDialog.setOnValueSelectedListener(new ValuePickerDialog.OnValueSelectedListener() {
                @Override
                public void onValueSelect(int value) {
                    // Updates both gameLocationCost and the per-person field. createGame later
                    // re-reads the field when the AA radio is checked.
                    gameLocationCost = value;
                    mEtPerCost.setText(String.valueOf(value));
                }
            });
        }
        moneyPickerDialog.show();
    }

    @Override
    public void onCreateSuccess(long gameid) {
        ToastUtil.success(this, getString(R.string.tips_create_game_success));
        // Opens the new game's detail by its id and finishes, so Back skips the filled form.
        TeamGameDetailActivity.start(this,gameid);
        finish();
    }
}
