/*
 * Lets the user pick a football field by area. FootballFieldListFragment lists the fields and is
 * pointed at an area code from one of two sources. The first is the device location, which reaches
 * onLocationSuccess after location permission is granted. The second is an AreaSelectedEvent
 * posted on RxBus, for example after a tap on the title opens SelectProvinceActivity. Both sources
 * also retitle the top bar. The right top-bar text opens CreateFootballFieldActivity and becomes
 * visible only when permission is granted; if permission is denied, the screen closes.
 */
package zenlabex.football.amateur.mvp.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;

import io.reactivex.functions.Consumer;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.event.AreaSelectedEvent;
import zenlabex.football.amateur.mvp.presener.SelectFootballFieldPresenter;
import zenlabex.football.amateur.mvp.ui.cityselect.SelectProvinceActivity;
import zenlabex.football.amateur.mvp.ui.game.fragment.FootballFieldListFragment;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.SelectFootballFieldView;
import zenlabex.football.amateur.tool.ActivityCollector;
import zenlabex.football.amateur.tool.AreaTool;
import zenlabex.football.amateur.tool.PermissionRequest;

@SuppressWarnings("all")
public class SelectFootballFieldActivity extends BaseActivity implements SelectFootballFieldView, View.OnClickListener, PermissionRequest.PermissionCallback {

    private static final String TAG = "SelectFootballFieldActivity";
    private TopBarView topBarView;
    private FootballFieldListFragment footballFieldListFragment;
    private SelectFootballFieldPresenter mPresenter;

    public static void start(Context context){
        Intent starter = new Intent(context, SelectFootballFieldActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_football_field);
        // The presenter is created before the permission request and before anything else that
        // uses it. onPermissionSuccess calls startLocation, and onDestroy calls
        // unRegisterLocation.
        mPresenter = new SelectFootballFieldPresenter(this);
        initView();

        // The subscription is handed to the base activity's addDisposable. Its handler uses
        // topBarView and footballFieldListFragment, which initView has already set.
        addDisposable(RxBus.getInstance().toObservable(AreaSelectedEvent.class).subscribe(new Consumer<AreaSelectedEvent>() {
            @Override
            public void accept(AreaSelectedEvent areaSelectedEvent) throws Exception {
                // An empty area id means a whole city was picked, so the city id and city name are
                // used. Example: areaid "" with a city chosen calls setArea with the city id and
                // puts the city name in the title. Otherwise the district's id and name are used.
                if (TextUtils.isEmpty(areaSelectedEvent.getArea().getAreaid())){
                    footballFieldListFragment.setArea(areaSelectedEvent.getCity().getCityid());
                    topBarView.setTitle(areaSelectedEvent.getCity().getCity());
                }else{
                    footballFieldListFragment.setArea(areaSelectedEvent.getArea().getAreaid());
                    topBarView.setTitle(areaSelectedEvent.getArea().getArea());
                }
            }
        }));

        // The key must match the one passed to removeActivity in onDestroy, spelling included.
        ActivityCollector.addActivity("activity_footbal_field",this);

        // This activity is both the context and the callback. The request is made after initView
        // because both result callbacks use topBarView.
        PermissionRequest.newInstance(this,this).request(PermissionRequest.Permission.LOCATION);
    }

    private void initView() {

        topBarView = $(R.id.topBarView);
        Drawable drawableLeft = ContextCompat.getDrawable(this,R.drawable.ic_location2);
        // setCompoundDrawables draws only inside explicit bounds. The location icon is cut to a
        // quarter of its size (80x80 becomes 20x20). The arrow is cut to 80%, with the int cast
        // dropping the fraction: 31x31 becomes 24x24.
        drawableLeft.setBounds(0,0,drawableLeft.getIntrinsicWidth()/4,drawableLeft.getIntrinsicHeight()/4);
        Drawable drawableRight = ContextCompat.getDrawable(this, R.drawable.ic_right_arrow_small);
        drawableRight.setBounds(0,0,(int)(drawableRight.getIntrinsicWidth() * 0.8),(int)(drawableRight.getIntrinsicHeight() * 0.8 ));
        topBarView.getTitleView().setCompoundDrawables(drawableLeft,null,drawableRight,null);
        topBarView.getTitleView().setCompoundDrawablePadding(ViewUtils.dp2px(this,5));

        topBarView.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectProvinceActivity.start(SelectFootballFieldActivity.this,1);
            }
        });

        topBarView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateFootballFieldActivity.start(SelectFootballFieldActivity.this);
            }
        });

        findViewById(R.id.layout_search).setOnClickListener(this);
        footballFieldListFragment = new FootballFieldListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, footballFieldListFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unRegisterLocation();
        ActivityCollector.removeActivity("activity_footbal_field",this);
    }

    @Override
    public void showError(Throwable throwable) {
        ToastUtil.error(this, throwable.getMessage());
    }

    @Override
    public void onLocationSuccess(String city) {
        topBarView.setTitle(city);
        // The located city name is mapped to an area code through AreaTool.
        String areaCode = AreaTool.getCityCode(city);
        // The title already shows the city before this check. The error toast appears only when a
        // non-empty city has no code. If the city is empty, setArea gets whatever AreaTool
        // returned for it.
        if (!TextUtils.isEmpty(city) && TextUtils.isEmpty(areaCode)){
            showError(new Throwable(getString(R.string.un_find_area_code)));
            return;
        }
        footballFieldListFragment.setArea(areaCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                Intent intent = new Intent(this,SearchFootBallFieldActivity.class);
                startActivity(intent);
                //动画效果
                overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);//淡入淡出
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionSuccess() {
        mPresenter.startLocation();
        // The create-field entry is shown only after permission is granted, at the same time
        // location starts.
        topBarView.getRightTextView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionFailure() {
        topBarView.getRightTextView().setVisibility(View.GONE);
        // If permission is denied, the create-field entry is hidden and the screen closes.
        finish();
    }
}
