/*
 * Shows one team's cost breakdown for a game, how much each member owes, and can share the table
 * as an image. onCreate reads the game and the user's identity, turns the identity into a team
 * index and a title, and fills the game header. onResume asks the presenter for that game's and
 * team's costs. The presenter calls back onDataSuccess, which fills the totals and rebuilds the
 * member grid. The top bar's right icon captures the ll_wrap layout with CaptureTool and opens a
 * share dialog for the resulting file.
 */
package zenlabex.football.amateur.mvp.ui.game.detail.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.GameCost;
import zenlabex.football.amateur.bean.GameUserCost;
import zenlabex.football.amateur.bean.result.GameInfoResult;
import zenlabex.football.amateur.mvp.presener.ViewGameCostPresenter;
import zenlabex.football.amateur.mvp.ui.dialog.AppLoadingDialog;
import zenlabex.football.amateur.mvp.ui.dialog.ShareDialog;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.ViewGameCostView;
import zenlabex.football.amateur.tool.CaptureTool;
import zenlabex.football.amateur.tool.TimeTool;

/***
 *  查看费用
 */
public class ViewGameCostActivity extends MvpActivity<ViewGameCostPresenter> implements ViewGameCostView {
    /**
     * 队伍(0 red，1 blue)
     */
    private int team;
    /**
     * 比赛信息
     */
    private GameInfoResult.GameinfoBean gameInfo;

    private TopBarView mTopBarView;

    private TextView mTvCostTotal;

    private TextView mTvCostLocation;

    private TextView mTvCostDrink;

    private TextView mTvCostOther;

    private TextView mTvGameSponsorName;

    private TextView mTvGameTime;

    private TextView mTvGameType;

    private TextView mTvGameLocation;

    private LinearLayout mLlGrid;

    /**
     * 当前用户在比赛中的身份
     */
    private int myIdentity;


    /**
     * The extras keys "gameInfo" and "myIdentity" must match the ones read in onCreate.
     */
    public static void start(Context context, GameInfoResult.GameinfoBean gameInfo, int myIdentity) {
        Intent intent = new Intent(context, ViewGameCostActivity.class);
        intent.putExtra("gameInfo", gameInfo);
        intent.putExtra("myIdentity", myIdentity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cost);
        // initView runs before the identity check because that check sets the title on
        // mTopBarView.
        initView();
        gameInfo = (GameInfoResult.GameinfoBean) getIntent().getSerializableExtra("gameInfo");
        // A missing extra reads as 0.
        myIdentity = getIntent().getIntExtra("myIdentity", 0);

        // Only the two red identities select team 0; any other value, including the default,
        // selects team 1 (blue).
        if (myIdentity == PelleNorConstants.IDENTITY_RED_LEADER || myIdentity == PelleNorConstants.IDENTITY_RED_TEAM) {
            team = 0;
            mTopBarView.setTitle(getString(R.string.game_cost_red));
        } else {
            team = 1;
            mTopBarView.setTitle(getString(R.string.game_cost_blue));
        }
        // The right icon of the top bar is the share button.
        mTopBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
        setupGameInfo();
    }

    private void doShare() {
        // Renders the ll_wrap layout into an image file. The loading dialog opens on subscribe and
        // closes on error or complete. An error also shows its message.
        CaptureTool.getGameCostPicture(gameInfo.getGameid(), (LinearLayout) findViewById(R.id.ll_wrap))
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        AppLoadingDialog.getInstance(ViewGameCostActivity.this).setLoadingText(R.string.game_cost_table_generating).show();
                    }

                    @Override
                    public void onNext(@NonNull File file) {
                        // The share dialog gets both the file's absolute path and the file itself.
                        ShareDialog.newImageShare(ViewGameCostActivity.this, file.getAbsolutePath(), file).show();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        AppLoadingDialog.close();
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        AppLoadingDialog.close();
                    }
                });
    }

    /**
     * The cost details are requested on every resume, so returning to this screen reloads them.
     * Because onResume follows onCreate, this is also the first load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.get_gamecost_details(gameInfo.getGameid(), team);
    }

    /**
     * The sponsor line shows the creator's nick and mobile. An "open" game shows its planned time,
     * while any other status shows its actual start time. Game type 1 shows "fight" and 0 shows
     * "freedom"; any other value leaves the type label unchanged.
     */
    private void setupGameInfo() {
        String sponsorName = getString(R.string.game_sponsor) + ":" + gameInfo.getGamecreator().getNick() + "/" + gameInfo.getGamecreator().getMobile();
        mTvGameSponsorName.setText(sponsorName);
        mTvGameLocation.setText(getString(R.string.game_location) + ":" + gameInfo.getGamelocation().getGamelocationname());
        if ("open".equals(gameInfo.getGamestatus())) {
            mTvGameTime.setText(getString(R.string.game_time) + ":" + TimeTool.getShowDateTime(gameInfo.getGametime().getPlan()));
        } else {
            mTvGameTime.setText(getString(R.string.game_time) + ":" + TimeTool.getShowDateTime(gameInfo.getGametime().getStart()));
        }
        if (gameInfo.getGametype() == 1) {
            mTvGameType.setText(getString(R.string.game_type) + ":" + getString(R.string.game_type_fight));
        } else if (gameInfo.getGametype() == 0) {
            mTvGameType.setText(getString(R.string.game_type) + ":" + getString(R.string.game_type_freedom));
        }
    }

    @Override
    protected ViewGameCostPresenter createPresenter() {
        return new ViewGameCostPresenter(this);
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(this, e.getMessage());
    }

    private void initView() {
        mTopBarView = findViewById(R.id.topBarView);
        mTvCostTotal = findViewById(R.id.tv_cost_total);
        mTvCostLocation = findViewById(R.id.tv_cost_location);
        mTvCostDrink = findViewById(R.id.tv_cost_drink);
        mTvCostOther = findViewById(R.id.tv_cost_other);
        mTvGameSponsorName = findViewById(R.id.tv_game_sponsor_name);
        mTvGameTime = findViewById(R.id.tv_game_time);
        mTvGameType = findViewById(R.id.tv_game_type);
        mTvGameLocation = findViewById(R.id.tv_game_location);
        mLlGrid = findViewById(R.id.ll_grid);
    }

    /**
     * The total is the sum of the location, drink and other costs: 300, 50 and 20 give 370.
     */
    @Override
    public void onDataSuccess(GameCost.CostitemsBean costItems, List<GameUserCost> usersCost) {
        mTvCostDrink.setText(String.valueOf(costItems.getDrinkcost()));
        mTvCostLocation.setText(String.valueOf(costItems.getLocationcost()));
        mTvCostOther.setText(String.valueOf(costItems.getOther().getCost()));
        mTvCostTotal.setText(String.valueOf(costItems.getLocationcost() + costItems.getDrinkcost() + costItems.getOther().getCost()));

        LinearLayout layout = null;
        int imageSize = ViewUtils.dp2px(this, 60);
        // Clearing first keeps repeated loads on each resume from stacking duplicate rows.
        mLlGrid.removeAllViews();
        // A new horizontal row starts at every index divisible by 4. Six users give rows at i=0
        // and i=4, and the second row holds two cells.
        for (int i = 0; i < usersCost.size(); i++) {
            // 每行4个
            if (i % 4 == 0) {
                layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                mLlGrid.addView(layout);
            }
            LinearLayout userCost = new LinearLayout(this);
            userCost.setOrientation(LinearLayout.VERTICAL);
            userCost.setGravity(Gravity.CENTER_HORIZONTAL);
            // A width of 0 with weight 1 splits a row evenly among its cells. A full row gives
            // each cell a quarter, but a last row with two cells gives each half.
            userCost.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            CircleImageView iv_avatar = new CircleImageView(this);
            iv_avatar.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
            String iconUrl = usersCost.get(i).getIcon();
            // Without an icon URL the avatar stays an empty circle.
            if (!TextUtils.isEmpty(iconUrl)) {
                ZenlabexImageLoader.loadImage(iv_avatar, usersCost.get(i).getIcon());
            }
            TextView tv_name = new TextView(this);
            tv_name.setTextSize(14);
            tv_name.setTextColor(ContextCompat.getColor(this, R.color.game_cost_table_detail_text));
            tv_name.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_name.setText(usersCost.get(i).getName());
            TextView tv_drink = new TextView(this);
            tv_drink.setTextSize(14);
            tv_drink.setGravity(Gravity.CENTER_HORIZONTAL);
            tv_drink.setTextColor(ContextCompat.getColor(this, R.color.game_cost_table_detail_text));
            tv_drink.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The fee is shown with two decimals, so 12.5 becomes "12.50". The label reads fee,
            // money unit, then the count and its unit in parentheses.
            DecimalFormat df = new DecimalFormat("#0.00");
            String fee = df.format(usersCost.get(i).getFee());
            tv_drink.setText(fee + getString(R.string.unit_money) + "/(" + usersCost.get(i).getCount() + getString(R.string.unit_fen) + ")");
            userCost.addView(iv_avatar);
            userCost.addView(tv_name);
            userCost.addView(tv_drink);
            // layout is never null here because index 0 always creates the first row.
            layout.addView(userCost);
        }
    }
}
