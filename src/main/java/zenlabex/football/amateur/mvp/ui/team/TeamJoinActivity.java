/*
 * Lets the user look for a team to join by keyword and by province, city and district, showing
 * results in a TeamListFragment created in search mode. Keyword edits are debounced and forwarded
 * to the fragment's setKeyword. The three drop-down lists cascade: the city list opens only once a
 * concrete province is chosen, and the district list only once a concrete city is chosen. Each
 * list carries a "全部" entry. Every selection clears the levels below it, and locationChanged then
 * pushes the chosen ids to the fragment, which reloads from page 1.
 */
package zenlabex.football.amateur.mvp.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.TLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.Area;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.bean.Province;
import zenlabex.football.amateur.multitype.AreaViewBinder;
import zenlabex.football.amateur.multitype.CityViewBinder;
import zenlabex.football.amateur.multitype.ProvinceViewBinder;
import zenlabex.football.amateur.mvp.ui.dialog.AppListPopWindow;
import zenlabex.football.amateur.tool.AreaTool;

public class TeamJoinActivity extends BaseActivity implements View.OnClickListener, ProvinceViewBinder.OnProvinceSelectedListener, CityViewBinder.OnCitySelectedListener, AreaViewBinder.OnAreaSelectedListener {

    private static final String TAG = "TeamJoinActivity";

    private EditText mEditText;
    private TextView mTvPro;
    private TextView mTvCity;
    private TextView mTvDistrict;

    /**
     * The keyword subscription and locationChanged both call into this fragment, so it has to
     * exist before either of them fires.
     */
    private TeamListFragment teamListFragment;

    private AppListPopWindow proListPop;
    private AppListPopWindow cityListPop;
    private AppListPopWindow areaListPop;

    /**
     * The current filter at each level. Null means nothing chosen yet, and an entry with id "-1"
     * stands for all.
     */
    private Province selectedProvince;
    private City selectedCity;
    private Area selectedArea;

    /**
     * Kept so onDestroy can stop the text-change stream.
     */
    private Disposable keywordDisposable;


    public static void start(Context context) {
        Intent intent = new Intent(context, TeamJoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_join);

        initView();

        initData();


        // Created after initView. The subscription there delivers its first value only after the
        // 300 ms debounce, so this field is set by the time the value arrives.
        teamListFragment = TeamListFragment.newInstance(TeamListFragment.TYPE_SEARCH);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, teamListFragment).commit();

    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.editText);
        mTvPro = (TextView) findViewById(R.id.tv_pro);
        mTvPro.setOnClickListener(this);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvCity.setOnClickListener(this);
        mTvDistrict = (TextView) findViewById(R.id.tv_district);
        mTvDistrict.setOnClickListener(this);


        // Each edit restarts a 300 ms timer, and only the text present when the timer expires is
        // forwarded; typing "abc" quickly sends "abc" once. debounce emits on a background
        // scheduler, so observeOn moves delivery to the main thread before the fragment is
        // touched.
        keywordDisposable = RxTextView.textChanges(mEditText).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                TLog.i(TAG, charSequence.toString());
                teamListFragment.setKeyword(charSequence.toString());

            }
        });
    }

    private void initData() {
        mTvPro.setText("全部");
        mTvCity.setText("全部");
        mTvDistrict.setText("全部");

        // The province list is fixed and built once here, with the "全部" entry inserted at index 0
        // so it is listed first.
        proListPop = new AppListPopWindow(this);
        proListPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_join_team_select_city));
        proListPop.register(Province.class, new ProvinceViewBinder(2, this));
        proListPop.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider_color).sizeResId(R.dimen.divider).build());

        List<Province> provinceList = AreaTool.getProvinces();
        Province provinceAll = new Province();
        provinceAll.setProvince("全部");
        provinceAll.setProvinceid("-1");
        provinceList.add(0, provinceAll);
        proListPop.setItems(provinceList);

        // The city and district lists are only configured here; onClick fills their items from the
        // current selection each time they open.
        cityListPop = new AppListPopWindow(this);
        cityListPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_join_team_select_city));
        cityListPop.register(City.class, new CityViewBinder(2, this));
        cityListPop.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider_color).sizeResId(R.dimen.divider).build());


        areaListPop = new AppListPopWindow(this);
        areaListPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_join_team_select_city));
        areaListPop.register(Area.class, new AreaViewBinder(2, this));
        areaListPop.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider_color).sizeResId(R.dimen.divider).build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pro:
                // The list is anchored below the parent of the tapped label.
                proListPop.showAsDropDown((View) v.getParent());
                break;

            case R.id.tv_city:
                // No city list is shown without a concrete province: a null selection and the "-1"
                // entry both mean all provinces. The list is rebuilt on every open so it follows
                // the latest province.
                if (selectedProvince == null || "-1".equals(selectedProvince.getProvinceid())) break;
                City city = new City();
                city.setCityid("-1");
                city.setCity("全部");
                List<City> cities = AreaTool.getCitys(selectedProvince.getProvinceid());
                cities.add(0, city);
                cityListPop.setItems(cities);
                cityListPop.showAsDropDown((View) v.getParent());
                break;

            case R.id.tv_district:
                // Same rule one level down, but here the "全部" placeholder is appended after the
                // districts instead of placed first.
                if (selectedCity == null || "-1".equals(selectedCity.getCityid())) break;
                Area area = new Area();
                area.setCityid("-1");
                area.setArea("全部");
                List<Area> areas = AreaTool.getAreas(selectedCity.getCityid());
                areas.add(area);
                areaListPop.setItems(areas);
                areaListPop.showAsDropDown((View) v.getParent());
                break;

        }

    }

    @Override
    public void onProvinceSelected(Province province) {
        // A new province invalidates the old city and district, so both are cleared and their
        // labels reset before the fragment is told.
        selectedProvince = province;
        selectedCity = null;
        selectedArea = null;
        proListPop.dismiss();
        mTvPro.setText(province.getProvince());
        mTvCity.setText("全部");
        mTvDistrict.setText("全部");
        // 发送通知给TeamListFragment
        locationChanged();
    }

    @Override
    public void onCitySelected(City city) {
        // A new city clears only the district.
        selectedCity = city;
        selectedArea = null;
        cityListPop.dismiss();
        mTvCity.setText(city.getCity());
        mTvDistrict.setText("全部");
        // 发送通知给TeamListFragment
        locationChanged();
    }

    @Override
    public void onAreaSelected(Area area) {
        selectedArea = area;
        areaListPop.dismiss();
        mTvDistrict.setText(area.getArea());
        // 发送通知给TeamListFragment
        locationChanged();
    }


    /**
     * Turns the selections into ids for the fragment: a null selection or an id of "-1" becomes
     * "", otherwise the id is passed through. Province "44" with city "全部" gives ("44", "", "").
     * The fragment's setLocation reloads from page 1 on every call, even when nothing changed.
     */
    private void locationChanged() {
        String provinceId = "";
        String cityId = "";
        String areaId = "";
        if (selectedProvince != null && !"-1".equals(selectedProvince.getProvinceid())) {
            provinceId = selectedProvince.getProvinceid();
        }
        if (selectedCity != null && !"-1".equals(selectedCity.getCityid())) {
            cityId = selectedCity.getCityid();
        }
        // The area id is also checked for null before it is compared with "-1".
        if (selectedArea != null && selectedArea.getAreaid() != null && !"-1".equals(selectedArea.getAreaid())) {
            areaId = selectedArea.getAreaid();
        }
        teamListFragment.setLocation(provinceId, cityId, areaId);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so no pending debounced text reaches the fragment after
        // the activity is gone.
        if (keywordDisposable != null) {
            keywordDisposable.dispose();
        }
        super.onDestroy();
    }

}
