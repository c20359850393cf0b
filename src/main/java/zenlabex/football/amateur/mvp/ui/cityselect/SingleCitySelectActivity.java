/*
 * Shows every city in one alphabetised list with section headers, a letter side bar to jump
 * between sections, and a search box with a popup of matches. The full list is loaded once from
 * AreaTool and sorted by class title. The adapter, the header decoration, the side bar lookup and
 * the search filter all share it. Either list's tap goes to onItemClick, which sends a
 * CitySelectedEvent over RxBus and closes the screen. The search subscription and the popup are
 * released in onDestroy.
 */
package zenlabex.football.amateur.mvp.ui.cityselect;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.RxBus;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.City;
import zenlabex.football.amateur.event.CitySelectedEvent;
import zenlabex.football.amateur.listener.OnItemClickListener;
import zenlabex.football.amateur.multitype.SingleCityViewBinder;
import zenlabex.football.amateur.mvp.ui.dialog.AppListPopWindow;
import zenlabex.football.amateur.mvp.ui.widget.ClassTitleDecoration;
import zenlabex.football.amateur.tool.AreaTool;

public class SingleCitySelectActivity extends BaseActivity implements OnItemClickListener<City> {

    /**
     * Filled in onCreate and sorted in initRecyclerView; the position of each city in it is its
     * row position in the RecyclerView.
     */
    private List<City> cityList;

    private EditText mEditText;
    private LinearLayout mLayoutSearch;
    private RecyclerView mRecyclerView;
    private WaveSideBar mSideBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, SingleCitySelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_city_select);

        cityList = new ArrayList<>();
        // The list is copied into a new ArrayList, so sorting it does not reorder whatever
        // AreaTool returned.
        cityList.addAll(AreaTool.getAllCity());

        initView();

        initRecyclerView();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.editText);
        mLayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSideBar = (WaveSideBar) findViewById(R.id.side_bar);

        mSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Uses the first city whose class title equals the letter; this finds the start of
                // the section only because the list is sorted by class title. A letter with no
                // cities does nothing.
                for (int i = 0; i < cityList.size(); i++) {
                    if (index.equals(cityList.get(i).getClassTitle())) {
                        moveToPosition(i);
                        break;
                    }
                }
            }
        });

        searchListPop = new AppListPopWindow(this);
        searchListPop.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_list));
        // The popup uses the same click listener as the main list, so a search hit and a list row
        // publish the same event.
        searchListPop.register(City.class, new SingleCityViewBinder(2).setOnItemClickListener(this));
        searchListPop.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider_color)
                .sizeResId(R.dimen.divider)
                .build());

        // RxBinding emits the current text when subscribed, so the empty initial value is dropped
        // by the first filter. The matching then runs on the computation thread, and only the
        // popup update returns to the main thread.
        searchDisposable = RxTextView.textChanges(mEditText)
                .observeOn(Schedulers.computation())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@NonNull CharSequence charSequence) throws Exception {
                        // Clearing the box is dropped here too, so the popup is not hidden by
                        // emptying the text.
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .map(new Function<CharSequence, List<City>>() {
                    @Override
                    public List<City> apply(@NonNull CharSequence charSequence) throws Exception {
                        List<City> filterList = new ArrayList<>();
                        for (City city : cityList) {
                            // A case-sensitive substring match on the city name; for example,
                            // typing a fragment that appears in three city names yields those
                            // three, in sorted list order.
                            if (city.getCity().contains(charSequence.toString())) {
                                filterList.add(city);
                            }
                        }
                        return filterList;
                    }
                })
                .filter(new Predicate<List<City>>() {
                    @Override
                    public boolean test(@NonNull List<City> cities) throws Exception {
                        // A query with no matches emits nothing, so the popup keeps showing the
                        // results of the previous query.
                        return cities.size() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<City>>() {
                    @Override
                    public void accept(List<City> cities) throws Exception {
                        searchListPop.setItems(cities);
                        if (!searchListPop.isShowing()) {
                            // It is shown once, anchored below the search row's parent; later
                            // queries only swap its items.
                            searchListPop.showAsDropDown((View) mLayoutSearch.getParent());
                        }
                    }
                });
    }

    private AppListPopWindow searchListPop;

    private Disposable searchDisposable;

    private void initRecyclerView() {

        // Sorts by class title with String.compareTo, grouping each section's cities together; the
        // side bar lookup and the header decoration both depend on this order.
        Collections.sort(cityList, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return o1.getClassTitle().compareTo(o2.getClassTitle());
            }
        });

        MultiTypeAdapter adapter = new MultiTypeAdapter(cityList);
        adapter.register(City.class, new SingleCityViewBinder(1).setOnItemClickListener(this));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The decoration gets the same sorted list, so its headers follow the adapter positions.
        ClassTitleDecoration titleDecoration = new ClassTitleDecoration(this, cityList);
        titleDecoration.setClassTitleBgDrawable((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.bg_data_history_title));

        mRecyclerView.addItemDecoration(titleDecoration);
        mRecyclerView.setBackgroundResource(R.drawable.bg_list);

        mRecyclerView.setAdapter(adapter);
    }

    // Scrolls so that item n ends up at the top of the list when it is already visible
    private void moveToPosition(int n) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        // An item above the visible range is scrolled into view, and LinearLayoutManager puts it
        // at the top edge.
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts only visible children, so the child index is n minus firstItem;
            // for example, with firstItem 10 and n 13 it is child 3. Scrolling by that child's top
            // brings it to the top.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            // An item below the visible range only scrolls into view at the bottom edge, not to
            // the top.
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void onItemClick(View itemView, City model) {
        // Reached from both the main list and the search popup; finish follows so the screen
        // closes after every pick.
        RxBus.getInstance().send(new CitySelectedEvent(model));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            // Disposing ends the text subscription, which holds this activity's views and city
            // list.
            searchDisposable.dispose();
        }
        // A pick or Back may finish the screen while the popup still shows.
        if (searchListPop.isShowing()) {
            searchListPop.dismiss();
        }
        super.onDestroy();
    }
}
