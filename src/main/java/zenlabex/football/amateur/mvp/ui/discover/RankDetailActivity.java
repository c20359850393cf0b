/*
 * Shows one ranking, chosen by the rankid extra. A header holds the signed-in user's own standing,
 * and RankFragment lists the other users below it. Two tabs switch the fragment between type 0 and
 * type 1 and reload it. Each successful load fills the list and, through OnDataListener, sends the
 * user's rank, value, label and unit to the header.
 */
package zenlabex.football.amateur.mvp.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpListFragment;
import zenlabex.football.amateur.bean.result.RankResult;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.multitype.RankUserViewBinder;
import zenlabex.football.amateur.mvp.presener.RankPresenter;
import zenlabex.football.amateur.mvp.ui.widget.AppHeadTabView;
import zenlabex.football.amateur.mvp.view.RankView;
import zenlabex.football.amateur.tool.TypeFaceTool;
import zenlabex.football.amateur.tool.ValueFormater;

public class RankDetailActivity extends BaseActivity {
    private AppHeadTabView mAppHeadTabView;
    private RankFragment rankFragment;
    private int rankid;
    private TextView mTvRank;
    private TextView mTvRankType;
    private TextView mTvRankValue;
    private CircleImageView mIvAvatar;
    private TextView mTvName;

    public static void start(Context context, int rankid) {
        Intent starter = new Intent(context, RankDetailActivity.class);
        starter.putExtra("rankid", rankid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start is the only shown entry point and always puts this extra.
        rankid = getIntent().getExtras().getInt("rankid");
        setContentView(R.layout.activity_rank_detail);
        initView();
        initData();
    }

    private void initData() {
        UserInfo userInfo = Auth.getUserInfo(this);
        // Fills the header from the cached profile at once; onData fills it again after each load.
        ZenlabexImageLoader.loadImage(mIvAvatar, userInfo.getUserinfo().getIcon());
        mTvName.setText(userInfo.getUserinfo().getNick());
    }

    private void initView() {
        mAppHeadTabView = (AppHeadTabView) findViewById(R.id.appHeadTabView);
        mTvRank = (TextView) findViewById(R.id.tv_rank);
        mTvRankType = (TextView) findViewById(R.id.tv_rank_type);
        mTvRankValue = (TextView) findViewById(R.id.tv_rank_value);
        // Tab index 0 and 1 map to fragment types 0 and 1 in the listener below.
        mAppHeadTabView.setTabTitle(new String[]{getString(R.string.ranking_all), getString(R.string.ranking_friend)});
        mIvAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        Typeface numberTypeFace = TypeFaceTool.getNumberTypeFace(this);
        mTvRankValue.setTypeface(numberTypeFace);
        mTvRank.setTypeface(numberTypeFace);
        // The fragment starts at type 0 to match tab 0, which is selected just after.
        rankFragment = RankFragment.newInstance(0, rankid).setOnDataListener(new RankFragment.OnDataListener() {
            @Override
            public void onData(RankResult.MeBean me, RankResult.LabelUnitBean labelUnit) {
                UserInfo userInfo = Auth.getUserInfo(getApplicationContext());
                mTvName.setText(userInfo.getUserinfo().getNick());
                ZenlabexImageLoader.loadImage(mIvAvatar, userInfo.getUserinfo().getIcon());
                mTvRankType.setText(labelUnit.getLabel());
                // The value is turned into a Double for ValueFormater, then joined to the unit
                // with a single space.
                mTvRankValue.setText(ValueFormater.format(Double.valueOf(me.getValue())) + " " + labelUnit.getUnit());
                mTvRank.setText(String.valueOf(me.getRank()));
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, rankFragment).commit();
        mAppHeadTabView.selectTab(0);
        mAppHeadTabView.setListener(new AppHeadTabView.Listener() {
            @Override
            public void onClick(int position) {
                // Any position other than 0 selects type 1.
                if (position == 0) {
                    rankFragment.setType(0);
                } else {
                    rankFragment.setType(1);
                }
            }
        });
    }

    public static class RankFragment extends MvpListFragment<RankPresenter> implements RankView {
        private RankUserViewBinder rankUserViewBinder;
        /**
         * Ranking scope, 0 or 1, changed by setType; rankid stays fixed for the fragment's life.
         */
        private int type;
        private int rankid;

        public static RankFragment newInstance(int type, int rankid) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putInt("rankid", rankid);
            RankFragment fragment = new RankFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reading the arguments here lets newInstance set them before the fragment is
            // attached.
            type = getArguments().getInt("type");
            rankid = getArguments().getInt("rankid");
            rankUserViewBinder = new RankUserViewBinder();
            adapter.register(RankResult.OthersBean.class, rankUserViewBinder);
        }

        @Override
        protected void configRecyclerView() {
            recyclerView.setBackgroundResource(R.drawable.bg_list);
            disableLoadMore();
        }

        @Override
        protected RankPresenter createPresenter() {
            return new RankPresenter(this);
        }

        @Override
        protected void loadData(boolean clear) {
            mPresenter.getRankData(type, rankid);
        }

        /**
         * Changes the scope and reloads at once, with no waiting for a pull-to-refresh.
         */
        public void setType(int type) {
            this.type = type;
            loadData(true);
        }

        @Override
        public void showError(Throwable e) {
            ToastUtil.error(getContext(), e.getMessage());
            setRefresh(false);
        }

        @Override
        public void onDataSuccess(RankResult rankResult) {
            // The unit is given to the binder before the rows refresh, so new rows show the new
            // ranking's unit.
            rankUserViewBinder.setUnit(rankResult.getLabel_unit().getUnit());
            items.clear();
            items.addAll(rankResult.getOthers());
            notifyDataSetChange();
            setRefresh(false);
            // The listener is optional; without it only the list updates.
            if (mOnDataListener != null) {
                mOnDataListener.onData(rankResult.getMe(), rankResult.getLabel_unit());
            }
        }

        private OnDataListener mOnDataListener;

        /**
         * Returns the fragment so the call can be chained onto newInstance, as the activity does.
         */
        public RankFragment setOnDataListener(OnDataListener onDataListener) {
            mOnDataListener = onDataListener;
            return this;
        }

        /**
         * Private, yet the outer activity can implement it because both are in the same top-level
         * class.
         */
        private interface OnDataListener {
            void onData(RankResult.MeBean me, RankResult.LabelUnitBean labelUnit);
        }
    }
}
