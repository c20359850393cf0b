/*
 * Lets a team leader build and submit the final cost sheet for one side of a game. onCreate reads
 * the game and the caller's identity, picks the red or blue roster, seeds one attendance entry per
 * player and asks the presenter for those players' profiles. onDataSuccess then adds one editable
 * row per entry, and addOtherPlayer adds or removes rows for hand-entered players, each backed by
 * an entry in otherUserList. saveCost checks the inputs, packs the costs and both player lists
 * into a GameCost sent as JSON with the team index, and onSaveSuccess closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.GameCost;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.presener.GenerateGameCostPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.ConfirmDialog;
import zenlabex.football.amateur.mvp.ui.widget.GameCostDetailView;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.GenerateGameCostView;
import zenlabex.football.amateur.tool.GsonProvider;

/**
 * 个人小组活动：球员生成最终费用明细表
 */
public class GenerateGameCostActivity extends MvpActivity<GenerateGameCostPresenter>
        implements GenerateGameCostView, View.OnClickListener {

    private TopBarView mTopBarView;
    private EditText mEtCostLocation;
    private EditText mEtCostDrink;
    private EditText mEtCostOtherRemark;
    private EditText mEtCostOther;
    private LinearLayout mCostWrap;
    private PressButton mIvAddOtherUser;
    private PressButton mBtnSubmit;
    /**
     * Game passed in through the intent; supplies the roster in onCreate and the game id on
     * submit.
     */
    private GameInfoResult.GameinfoBean gameInfo;
    /**
     * Chooses which team's roster is loaded; if it matches neither leader constant, no title is
     * set, nothing is loaded and team keeps its default 0.
     */
    private int myIdentity;
    /**
     * Team index sent with the save: 0 when the caller is the red leader, 1 for the blue leader.
     */
    private int team;
    /**
     * One entry per roster player in roster order; rows change entries by position and the whole
     * list is submitted.
     */
    private List<GameCost.Players.AppuserBean> appUserList = new ArrayList<>();
    /**
     * Entries for players added by hand; each row keeps its own bean so removing the row drops
     * that exact object.
     */
    private List<GameCost.Players.OtheruserBean> otherUserList = new ArrayList<>();


    /**
     * Entry point; gameInfo travels as a Serializable extra and is read back with
     * getSerializableExtra under the same key.
     */
    public static void start(Context context, GameInfoResult.GameinfoBean gameInfo, int myIdentity) {
        Intent starter = new Intent(context, GenerateGameCostActivity.class);
        starter.putExtra("gameInfo", gameInfo);
        starter.putExtra("myIdentity", myIdentity);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_cost);
        // Views are bound first because the identity branch below writes the title into
        // mTopBarView.
        initView();
        gameInfo = (GameInfoResult.GameinfoBean) getIntent().getSerializableExtra("gameInfo");
        myIdentity = getIntent().getIntExtra("myIdentity", 0);
        if (myIdentity == PelleNorConstants.IDENTITY_RED_LEADER) {
            mTopBarView.setTitle(getString(R.string.game_cost_red));
            // Roster ids go to the presenter as a JSON array; the profiles come back through
            // onDataSuccess.
            mPresenter.getUserList(GsonProvider.get().toJson(gameInfo.getTeams().getRed().getPlayers()));
            // Every player starts as attending with count 1, e.g. roster [5, 9] gives {id 5,
            // attend 1, count 1} and {id 9, attend 1, count 1}.
            for (Integer userId : gameInfo.getTeams().getRed().getPlayers()) {
                GameCost.Players.AppuserBean appuserBean = new GameCost.Players.AppuserBean();
                appuserBean.setAttend(1);
                appuserBean.setCount(1);
                appuserBean.setId(userId);
                appUserList.add(appuserBean);
            }
            team = 0;
        } else if (myIdentity == PelleNorConstants.IDENTITY_BLUE_LEADER) {
            mTopBarView.setTitle(getString(R.string.game_cost_blue));
            mPresenter.getUserList(GsonProvider.get().toJson(gameInfo.getTeams().getBlue().getPlayers()));
            for (Integer userId : gameInfo.getTeams().getBlue().getPlayers()) {
                GameCost.Players.AppuserBean appuserBean = new GameCost.Players.AppuserBean();
                appuserBean.setAttend(1);
                appuserBean.setCount(1);
                appuserBean.setId(userId);
                appUserList.add(appuserBean);
            }
            team = 1;
        }
    }

    @Override
    protected GenerateGameCostPresenter createPresenter() {
        return new GenerateGameCostPresenter(this);
    }

    private void initView() {
        mTopBarView = findViewById(R.id.topBarView);
        mEtCostLocation = findViewById(R.id.et_cost_location);
        mEtCostDrink = findViewById(R.id.et_cost_drink);
        mEtCostOtherRemark = findViewById(R.id.et_cost_other_remark);
        mEtCostOther = findViewById(R.id.et_cost_other);
        mCostWrap = findViewById(R.id.cost_wrap);

        mIvAddOtherUser = findViewById(R.id.iv_add_other_user);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mIvAddOtherUser.setOnClickListener(this);

        mTopBarView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(this, e.getMessage());
    }

    @Override
    public void onDataSuccess(List<OtherPeopleInfoResult.UsersBean> users) {
        // Builds one row per appUserList entry and reads users.get(i) for entry i, so profiles and
        // entries are matched by position.
        for (int i = 0; i < appUserList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_game_cost_edit, mCostWrap, false);
            ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
            TextView tvName = view.findViewById(R.id.tv_name);
            GameCostDetailView costView = view.findViewById(R.id.costView);
            tvName.setText(users.get(i).getUser().getUserinfo().getNick());
            ZenlabexImageLoader.loadImage(ivAvatar, users.get(i).getUser().getUserinfo().getIcon());
            // Final copy of the loop index so the listener below updates the entry that belongs to
            // this row.
            final int index = i;
            costView.setOnChangeListener(new GameCostDetailView.OnChangeListener() {
                @Override
                public void onValueChange(int value) {
                    // The count from the row's control replaces the stored count for this player.
                    appUserList.get(index).setCount(value);
                }

                @Override
                public void onCheckChange(boolean checked) {
                    // Unchecking marks the player absent with count 0; checking again resets to
                    // attend 1 and count 1, so an earlier count is not restored.
                    if (!checked) {
                        appUserList.get(index).setAttend(0);
                        appUserList.get(index).setCount(0);
                    } else {
                        appUserList.get(index).setAttend(1);
                        appUserList.get(index).setCount(1);
                    }
                }
            });
            mCostWrap.addView(view);
        }
    }

    @Override
    public void onSaveSuccess() {
        ToastUtil.info(this, getString(R.string.game_cost_table_save_success));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_submit:
                saveCost();
                break;
            case R.id.iv_add_other_user:
                addOtherPlayer();
                break;
        }
    }

    /**
     * Checks run in order and each failure shows a toast and returns without saving: every
     * hand-added player needs a name, the location cost is required, the drink cost is optional
     * and defaults to 0, and the other cost is optional.
     */
    private void saveCost() {
        int otherCost = 0;
        int drinkCost = 0;
        //球员姓名是否填充完整
        for (GameCost.Players.OtheruserBean otheruserBean : otherUserList) {
            if (TextUtils.isEmpty(otheruserBean.getName())) {
                ToastUtil.info(this, getString(R.string.game_input_custom_player));
                return;
            }
        }

        //场地费是否填充完整
        if (TextUtils.isEmpty(mEtCostLocation.getText())) {
            ToastUtil.info(this, getString(R.string.game_input_location_cost));
            return;
        }
        int locationCost = Integer.parseInt(mEtCostLocation.getText().toString());

        //饮料费没有填写，或者有填写
        if (!TextUtils.isEmpty(mEtCostDrink.getText())) {
            drinkCost = Integer.parseInt(mEtCostDrink.getText().toString());
        }

        if (!TextUtils.isEmpty(mEtCostOther.getText())) {
            otherCost = Integer.parseInt(mEtCostOther.getText().toString());
            //其他费用是否填充完整
            if (otherCost > 0 && TextUtils.isEmpty(mEtCostOtherRemark.getText())) {
                ToastUtil.info(this, getString(R.string.game_input_cost_remark));
                return;
            }
        }

        GameCost gameCost = new GameCost();
        GameCost.CostitemsBean costitemsBean = new GameCost.CostitemsBean();
        GameCost.CostitemsBean.OtherBean otherBean = new GameCost.CostitemsBean.OtherBean();
        otherBean.setCost(otherCost);
        // The remark text is sent even when the other cost is 0.
        otherBean.setTips(mEtCostOtherRemark.getText().toString());
        costitemsBean.setDrinkcost(drinkCost);
        costitemsBean.setLocationcost(locationCost);
        costitemsBean.setOther(otherBean);

        GameCost.Players players = new GameCost.Players();
        // The lists are attached as they stand at submit time, including any counts and attendance
        // changed in the rows.
        players.setAppuser(appUserList);
        players.setOtheruser(otherUserList);

        gameCost.setPlayers(players);
        gameCost.setCostitems(costitemsBean);
        // costneverset is always sent as 1 from this screen.
        gameCost.setCostneverset(1);
        // Sends game id, JSON body and team; success returns through onSaveSuccess, failure
        // through showError.
        mPresenter.saveGameCost(gameInfo.getGameid(), GsonProvider.get().toJson(gameCost), team);
    }

    /**
     * Each tap appends a new row and a bean with count 1 and no name; the name stays unset until
     * typed, which blocks saveCost.
     */
    private void addOtherPlayer() {
        final GameCost.Players.OtheruserBean otheruserBean = new GameCost.Players.OtheruserBean();
        otheruserBean.setCount(1);
        final View itemView = LayoutInflater.from(this).inflate(R.layout.item_game_cost_edit2, mCostWrap, false);
        ImageView ivReduce = itemView.findViewById(R.id.iv_reduce);
        TextView etName = itemView.findViewById(R.id.et_name);
        GameCostDetailView costView = itemView.findViewById(R.id.costView);
        // The checkbox is disabled for hand-added players, so onCheckChange below has nothing to
        // do and only the count changes.
        costView.setCheckboxEnabled(false);
        ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes both the row and the same bean, keeping the list and the visible rows in
                // step.
                mCostWrap.removeView(itemView);
                otherUserList.remove(otheruserBean);
            }
        });
        mCostWrap.addView(itemView);
        otherUserList.add(otheruserBean);

        //姓名输入实时更新
        addDisposable(RxTextView.textChanges(etName)
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@NonNull CharSequence charSequence) throws Exception {
                        return charSequence != null;
                    }
                })
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        otheruserBean.setName(charSequence.toString());
                    }
                }));

        costView.setOnChangeListener(new GameCostDetailView.OnChangeListener() {
            @Override
            public void onValueChange(int value) {
                otheruserBean.setCount(value);
            }

            @Override
            public void onCheckChange(boolean checked) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Both the system back key and the top bar's back icon land here; the screen only closes
        // after the user confirms, and super.onBackPressed is not called.
        ConfirmDialog
                .newInstance(this, getString(R.string.game_quit_cost_table_edit))
                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        finish();
                    }
                })
                .show();
    }
}
