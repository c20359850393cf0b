/*
 * Lets the user browse games filtered by city area, sort order and extra options. One GameFilter
 * holds all choices, and its JSON form is handed to an embedded GameListFragment. onCreate must
 * run initView before initPop, which writes to mTvCondition, and must fill the filter before
 * building the fragment from its JSON. After that, a located city, a CitySelectedEvent from the
 * bus, a district pick, an order pick or the options popup each edit the shared filter and resend
 * its full JSON to the fragment. Location starts only once the permission is granted, and refusal
 * closes the screen.
 */
package zenlabex.football.amateur.mvp.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.Area;
import zenlabex.football.amateur.bean.GameFilter;
import zenlabex.football.amateur.event.CitySelectedEvent;
import zenlabex.football.amateur.multitype.AreaViewBinder;
import zenlabex.football.amateur.mvp.presener.FindGamePresenter;
import zenlabex.football.amateur.mvp.ui.cityselect.SingleCitySelectActivity;
import zenlabex.football.amateur.mvp.ui.dialog.AppListPopWindow;
import zenlabex.football.amateur.mvp.ui.dialog.FindGameFilterPopWindow;
import zenlabex.football.amateur.mvp.ui.game.fragment.GameListFragment;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.FindGameView;
import zenlabex.football.amateur.tool.AreaTool;
import zenlabex.football.amateur.tool.GsonProvider;
import zenlabex.football.amateur.tool.PermissionRequest;

public class FindGameActivity extends MvpActivity<FindGamePresenter> implements View.OnClickListener, FindGameView, AreaViewBinder.OnAreaSelectedListener, PermissionRequest.PermissionCallback {

    private static final String TAG = "FindGameActivity";
    private TextView mTvDistrict;
    private TextView mTvCondition;
    private TextView mTvFilter;
    /**
     * Holds the current city's districts, led by a synthetic whole-city entry whose pk is 0.
     */
    private AppListPopWindow areaListPop;
    private PopupWindow orderPop;
    private FindGameFilterPopWindow otherFilterPop;

    private GameListFragment gameListFragment;
    private String city;
    private TopBarView mTopBarView;
    /**
     * The single filter shared by every popup. Each change re-serialises the whole object, so
     * earlier choices carry over into later requests.
     */
    private GameFilter filter;

    public static void start(Context context) {
        Intent starter = new Intent(context, FindGameActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_game);
        initView();
        // The filter starts with a location and an empty option list, so later setters never meet
        // null parts; the fixed area and country hold until a city arrives.
        filter = new GameFilter();
        filter.setLocation(new GameFilter.Location());
        filter.setOption(new ArrayList<String>());
        filter.getLocation().setArea("440100");
        filter.getLocation().setCountry("86");
        initPop();
        // The cached city is restored with lat/lng 0, which the filter stores as "0.0". It runs
        // before the fragment exists, so it only goes into the fragment's first filter.
        String city = SpUtils.getString(this, "current_city", "");
        if (!TextUtils.isEmpty(city)) {
            onLocationSuccess(city, 0, 0);
        }
        // The fragment gets the filter's JSON at creation; later changes reach it through
        // setFilter.
        gameListFragment = GameListFragment.getFind(GsonProvider.get().toJson(filter));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, gameListFragment).commit();
        // A city chosen elsewhere resets the location just as a located city does, with lat/lng 0.
        addDisposable(RxBus.getInstance().toObservable(CitySelectedEvent.class).subscribe(new Consumer<CitySelectedEvent>() {
            @Override
            public void accept(CitySelectedEvent citySelectedEvent) throws Exception {
                onLocationSuccess(citySelectedEvent.getCity().getCity(), 0, 0);
            }
        }));
        // The result comes back through onPermissionSuccess or onPermissionFailure.
        PermissionRequest.newInstance(this, this).request(PermissionRequest.Permission.LOCATION);
    }

    private void initPop() {
        areaListPop = new AppListPopWindow(this);
        areaListPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_join_team_select_city));
        areaListPop.register(Area.class, new AreaViewBinder(2, this));
        areaListPop.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider_color)
                .sizeResId(R.dimen.divider)
                .build());
        // Label shown before any order is picked.
        mTvCondition.setText(R.string.find_game_create_time);
        orderPop = new PopupWindow(this);
        orderPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_join_team_select_city));
        orderPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        orderPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pop_find_game_order, null);
        // Each TextView child of the order layout becomes an order option. Its tag must be an
        // integer string, or parseInt throws when it is clicked.
        for (int i = 0; i < contentView.getChildCount(); i++) {
            if (contentView.getChildAt(i) instanceof TextView) {
                contentView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderPop.dismiss();
                        // Example: a child tagged "2" sets order 2, resends the filter, and copies
                        // that child's text into the order label.
                        int tag = Integer.parseInt(v.getTag().toString());
                        filter.setOrder(tag);
                        gameListFragment.setFilter(GsonProvider.get().toJson(filter));
                        mTvCondition.setText(((TextView) v).getText());
                    }
                });
            }
        }
        orderPop.setContentView(contentView);
        // Touching outside closes the popup without changing the order.
        orderPop.setOutsideTouchable(true);
        otherFilterPop = new FindGameFilterPopWindow(this);
        otherFilterPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_join_team_select_city));
        otherFilterPop.setOnSelectedListener(new FindGameFilterPopWindow.OnSelectedListener() {
            @Override
            public void onSelected(List<String> optionList, String time) {
                // The option list and time replace the previous ones rather than adding to them.
                filter.setOption(optionList);
                filter.setTime(time);
                gameListFragment.setFilter(GsonProvider.get().toJson(filter));
            }
        });
    }

    @Override
    protected FindGamePresenter createPresenter() {
        return new FindGamePresenter(this);
    }


    private void initView() {
        mTvDistrict = (TextView) findViewById(R.id.tv_district);
        mTvDistrict.setOnClickListener(this);
        mTvCondition = (TextView) findViewById(R.id.tv_condition);
        mTvCondition.setOnClickListener(this);
        mTvFilter = (TextView) findViewById(R.id.tv_filter);
        mTvFilter.setOnClickListener(this);
        mTopBarView = (TopBarView) findViewById(R.id.topBarView);
        mTopBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleCitySelectActivity.start(FindGameActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each filter label opens its own popup anchored just below it.
        switch (v.getId()) {
            case R.id.tv_district:
                areaListPop.showAsDropDown(v);
                break;
            case R.id.tv_condition:
                orderPop.showAsDropDown(v);
                break;
            case R.id.tv_filter:
                otherFilterPop.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(this, e.getMessage());
    }

    @Override
    public void onLocationSuccess(String city, double lat, double lng) {
        this.city = city;
        mTvDistrict.setText(city);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_location2);
        // setCompoundDrawables draws using the bounds already set, so they are set first at a
        // third of the intrinsic size; for example, 60×60 becomes 20×20.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3, drawable.getIntrinsicHeight() / 3);
        mTopBarView.getRightTextView().setText(city);
        mTopBarView.getRightTextView().setCompoundDrawables(drawable, null, null, null);
        List<Area> areaList = AreaTool.getAreas(AreaTool.getCityCode(city));
        // Synthetic entry with pk 0 whose id is the city code; onAreaSelected uses pk 0 to
        // recognise it.
        Area all = new Area(0, AreaTool.getCityCode(city), city, "0");
        areaList.add(0, all);
        areaListPop.setItems(areaList);
        filter.getLocation().setArea(all.getAreaid());
        filter.getLocation().setDistrict(null);
        filter.getLocation().setLat(String.valueOf(lat));
        filter.getLocation().setLng(String.valueOf(lng));
        // This is null during the first call from onCreate, when the fragment picks the filter up
        // at creation instead.
        if (gameListFragment != null) {
            gameListFragment.setFilter(GsonProvider.get().toJson(filter));
        }
    }

    @Override
    public void onAreaSelected(Area area) {
        areaListPop.dismiss();
        mTvDistrict.setText(area.getArea());
        // Picking the whole-city entry filters by city code with no district. Any other entry
        // keeps the city code, read from the city field that onLocationSuccess set, as area and
        // uses its own id as district.
        if (area.getPk() == 0) {
            filter.getLocation().setArea(area.getAreaid());
            filter.getLocation().setDistrict(null);
        } else {
            filter.getLocation().setArea(AreaTool.getCityCode(city));
            filter.getLocation().setDistrict(area.getAreaid());
        }
        gameListFragment.setFilter(GsonProvider.get().toJson(filter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates the presenter started after the permission was granted.
        mPresenter.unRegisterLocation();
    }

    @Override
    public void onPermissionSuccess() {
        mPresenter.startLocation();
    }

    @Override
    public void onPermissionFailure() {
        TLog.i("FindGameActivity", "getPermissionNo");
        // Without the location permission the screen cannot work, so it closes.
        finish();
    }
}
