/*
 * Hosts a two-page data screen: a ViewPager whose page 0 is the history list and page 1 the
 * overall statistics, kept in step with a tab header in both directions. Header tab clicks move
 * the pager, and each page change reselects the tab and decides which toolbar controls show. Help
 * and menu icons are only visible on page 0. A menu choice switches the history list into edit
 * mode 1 or 2 and swaps those icons for a finish button; tapping finish, or leaving page 0 while
 * finish is showing, returns the list to mode 0. initView must run before setupUI, which builds
 * the child fragments and the adapter.
 */
package zenlabex.football.amateur.mvp.ui.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.takusemba.spotlight.CustomTarget;
import com.takusemba.spotlight.Spotlight;
import com.pellenor.library.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.dialog.MenuPopWindow;
import zenlabex.football.amateur.mvp.ui.widget.AppHeadTabView;

public class DataFragment extends BaseFragment implements View.OnClickListener {

    private AppHeadTabView appHeadTabView;
    private ViewPager viewPager;
    private MenuPopWindow popupWindow;
    private TextView tvFinish;
    private ImageView ivHelp, ivMenu;
    /**
     * The menu, the finish button and the page listener change its edit mode through this
     * reference, so it must be the instance the pager actually shows.
     */
    private HistoryDataFragment historyDataFragment;
    private OverAllDataFragment allDataFragment;

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView() {
        appHeadTabView = (AppHeadTabView) $(R.id.appHeadTabView);
        tvFinish = (TextView) $(R.id.tv_finish);
        ivHelp = (ImageView) $(R.id.iv_help);
        ivMenu = (ImageView) $(R.id.iv_menu);
        viewPager = (ViewPager) $(R.id.viewPager);
        tvFinish.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        appHeadTabView.setListener(new AppHeadTabView.Listener() {
            @Override
            public void onClick(int pos) {
                // Changing the page fires onPageSelected below, which reselects the same tab and
                // updates the toolbar icons.
                viewPager.setCurrentItem(pos);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                appHeadTabView.selectTab(position);
                if (position == 0) {
                    tvFinish.setVisibility(View.GONE);
                    ivHelp.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                } else {
                    // A visible finish button means the history list is still in an edit mode, so
                    // leaving page 0 resets it to mode 0, matching the toolbar that page 0 will
                    // show again.
                    if (tvFinish.getVisibility() == View.VISIBLE) {
                        historyDataFragment.setEditType(0);
                    }
                    tvFinish.setVisibility(View.GONE);
                    ivHelp.setVisibility(View.GONE);
                    ivMenu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setupUI() {
        appHeadTabView.setTabTitle(new String[] {getString(R.string.data_history), getString(R.string.data_all)});
        appHeadTabView.selectTab(0);
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager
        // id>:<position>". After a state restore it reattaches that old fragment instead of
        // calling getItem, so reusing it keeps historyDataFragment pointing at the page on screen.
        // Only position 0 is looked up.
        Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        historyDataFragment = restored instanceof HistoryDataFragment
                ? (HistoryDataFragment) restored : HistoryDataFragment.newInstance();
        allDataFragment = new OverAllDataFragment();
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), historyDataFragment, allDataFragment));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                historyDataFragment.setEditType(0);
                hideFinish();
                break;
            case R.id.iv_menu:
                showMenu(v);
                break;
            case R.id.iv_help:
                // The spotlight is centred on the menu icon with a radius equal to its width, e.g.
                // a 48 px wide icon gives a 48 px radius. getWidth is 0 before layout, so this
                // depends on the icon having been laid out when help is tapped.
                CustomTarget target = new CustomTarget.Builder(getActivity())
                        .setPoint(ivMenu)
                        .setRadius(ivMenu.getWidth() * 1f)
                        .setView(R.layout.layout_help_data)
                        .build();
                Spotlight.with(getActivity())
                        .setDuration(500L)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(target)
                        .start();
                break;
        }
    }

    /**
     * Only updates the header highlight; this method does not call viewPager.setCurrentItem
     * itself.
     */
    public void selectTab(int position) {
        appHeadTabView.selectTab(position);
    }

    private void showMenu(View anchor) {
        // The popup and its two entries are built on the first tap and reused afterwards.
        if (popupWindow == null) {
            popupWindow = new MenuPopWindow(getContext());
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.data_dialog_mark));
            items.add(getString(R.string.data_dialog_delete));
            List<Integer> icons = new ArrayList<>();
            icons.add(R.drawable.ic_data_tag_yes_black);
            icons.add(R.drawable.ic_data_delete_black);
            popupWindow.setItems(items, icons);
            popupWindow.setOnItemClickListener(new MenuPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Entry 0 (the data_dialog_mark label) sets edit mode 1 and entry 1
                    // (data_dialog_delete) sets mode 2. Both first swap the help and menu icons
                    // for the finish button.
                    if (position == 0) {
                        showFinish();
                        historyDataFragment.setEditType(1);
                    } else if (position == 1) {
                        showFinish();
                        historyDataFragment.setEditType(2);
                    }
                }
            });
        }
        popupWindow.showAsDropDown(anchor);
    }

    private void showFinish() {
        tvFinish.setVisibility(View.VISIBLE);
        ivHelp.setVisibility(View.GONE);
        ivMenu.setVisibility(View.GONE);
    }

    private void hideFinish() {
        tvFinish.setVisibility(View.GONE);
        ivHelp.setVisibility(View.VISIBLE);
        ivMenu.setVisibility(View.VISIBLE);
    }

    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private Fragment historyDataFragment;
        private Fragment allDataFragment;

        private ViewPagerAdapter(FragmentManager fm, Fragment historyDataFragment, Fragment allDataFragment) {
            super(fm);
            this.historyDataFragment = historyDataFragment;
            this.allDataFragment = allDataFragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 fall back to the history page; getCount limits the
            // pager to those two.
            if (position == 0) {
                return historyDataFragment;
            } else if (position == 1) {
                return allDataFragment;
            } else {
                return historyDataFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
