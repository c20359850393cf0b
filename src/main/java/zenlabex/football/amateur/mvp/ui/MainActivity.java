/*
 * Hosts the app's four bottom-navigation tabs in one container and keeps each tab's fragment
 * alive, toggling its visibility rather than recreating it. initFragment prepares the hidden data
 * tab and hides any restored tabs. switchFragment adds a tab's fragment on its first visit; after
 * that it only hides the current fragment and shows the target, and mCurrentFragment tracks which
 * one is visible. startData and onNewIntent let other screens jump straight to a sub-tab of the
 * data tab, and a second back press within 1.5 seconds ends the process.
 */
package zenlabex.football.amateur.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.pellenor.library.BaseActivity;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.data.DataFragment;
import zenlabex.football.amateur.mvp.ui.discover.DiscoverFragment;
import zenlabex.football.amateur.mvp.ui.home.HomeFragment;
import zenlabex.football.amateur.mvp.ui.mine.MineFragment;
import zenlabex.football.amateur.mvp.ui.widget.MainBottomNavigationView;
import zenlabex.football.amateur.tool.ActivityCollector;

/**
 * 主要页面
 */
public class MainActivity extends BaseActivity {

    private static String TAG="MainActivity";
    /**
     * These strings serve both as fragment-manager tags and as the keys getFragmentByName maps to
     * fragment classes, so they must stay distinct.
     */
    private static final String FRAGMENT_TAB1="HomeFragment";
    private static final String FRAGMENT_TAB2="DataFragment";
    private static final String FRAGMENT_TAB3="DiscoverFragment";
    private static final String FRAGMENT_TAB4="MineFragment";

    /**
     * The fragment switchFragment hides before showing the next one; initFragment sets it to a new
     * HomeFragment.
     */
    private Fragment mCurrentFragment;

    private MainBottomNavigationView mMainBottomNavigationView;

    private FragmentManager mFragmentManager;
    /**
     * Kept as a field because onNewIntent calls selectTab on it directly.
     */
    private DataFragment dataFragment;


    public static void start(Context context){
        Intent intent=new Intent(context,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * index travels in the dataTabIndex extra and is read by onNewIntent when the intent reaches
     * an existing instance.
     */
    public static void startData(Context context,int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("dataTabIndex", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered under the activity_default key, the same key onDestroy finishes.
        ActivityCollector.addActivity("activity_default",this);
        mFragmentManager=getSupportFragmentManager();
        initView();
        initFragment();
        Auth.init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 is the default for an absent extra, so intents from start() change nothing here.
        int index = intent.getIntExtra("dataTabIndex",-1);
        TLog.i(TAG,"onNewIntent dataTabIndex:"+index);
        if (index != -1){
            // Selects the data tab in the bar, then the sub-tab inside DataFragment; index is
            // passed on as given.
            getMainBottomNavigationView().selectData();
            dataFragment.selectTab(index);
        }
    }

    private void initView(){
        mMainBottomNavigationView=$(R.id.main_bottom_navigation_view);
        mMainBottomNavigationView.setListener(new MainBottomNavigationView.Listener() {
            @Override
            public void onHomeClick(View view) {
                switchFragment(FRAGMENT_TAB1);
            }

            @Override
            public void onDataClick(View view) {
                Log.d(TAG, "onDataClick: "+FRAGMENT_TAB2);
                switchFragment(FRAGMENT_TAB2);
            }

            @Override
            public void onDiscoverClick(View view) {
                switchFragment(FRAGMENT_TAB3);
            }

            @Override
            public void onMineClick(View view) {
                switchFragment(FRAGMENT_TAB4);
            }
        });
    }

    private void initFragment(){
        // DataFragment is added hidden at start-up, under the FRAGMENT_TAB2 tag, or reused when
        // restored. switchFragment later finds it by that tag and only shows it.
        dataFragment = (DataFragment) mFragmentManager.findFragmentByTag(FRAGMENT_TAB2);
        mCurrentFragment=new HomeFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (dataFragment == null) {
            dataFragment = new DataFragment();
            transaction.add(R.id.fl_content,dataFragment,FRAGMENT_TAB2);
        }
        // Other tabs the fragment manager restored after recreation are hidden here so they do not
        // stay visible over the home tab.
        for (String tag : new String[]{FRAGMENT_TAB1, FRAGMENT_TAB3, FRAGMENT_TAB4}) {
            Fragment restored = mFragmentManager.findFragmentByTag(tag);
            if (restored != null) {
                transaction.hide(restored);
            }
        }
        transaction.hide(dataFragment).commit();
        mMainBottomNavigationView.selectHome();
    }

    private void switchFragment(String tag){
        // A fragment found by its tag is reused; only a tag with no fragment creates one through
        // getFragmentByName.
        Fragment newFragment=mFragmentManager.findFragmentByTag(tag);
        if(newFragment==null){
            newFragment=getFragmentByName(tag);
            mFragmentManager.beginTransaction()
                    .hide(mCurrentFragment)
                    .add(R.id.fl_content,newFragment,tag)
                    .commit();
            mCurrentFragment=newFragment;
        }else if(mCurrentFragment!=newFragment){
            mFragmentManager.beginTransaction()
                    .hide(mCurrentFragment)
                    .show(newFragment)
                    .commit();
            mCurrentFragment=newFragment;
        }
    }

    private Fragment getFragmentByName(String fragName){
        if(FRAGMENT_TAB1.equals(fragName)){
            return new HomeFragment();
        }else if(FRAGMENT_TAB2.equals(fragName)){
            return new DataFragment();
        }else if(FRAGMENT_TAB3.equals(fragName)){
            return new DiscoverFragment();
        }else if(FRAGMENT_TAB4.equals(fragName)){
            return new MineFragment();
        }
        // Any other name yields null.
        return null;
    }

    public MainBottomNavigationView getMainBottomNavigationView() {
        return mMainBottomNavigationView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.finishActivity("activity_default");
    }

    /////////////Exit App Code////////////
    private long lastBackKeyDownTick = 0;
    /**
     * Length of the back-press window in milliseconds.
     */
    private static final long MAX_DOUBLE_BACK_DURATION = 1500;

    @Override
    public void onBackPressed() {

        long currentTick = System.currentTimeMillis();
        // lastBackKeyDownTick starts at 0, so the first press always shows the hint. A press at T
        // shows the toast; a second press at T+1000 ms is within 1500 and kills the process, while
        // one at T+2000 ms shows the hint again and restarts the window.
        if (currentTick - lastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            ToastUtil.info(this, getString(R.string.android_main_press_again_quit));
            lastBackKeyDownTick = currentTick;
        } else {
            // Kills the whole process rather than finishing the activity, so lifecycle callbacks
            // such as onDestroy do not run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
    /////////////Exit App Code////////////

}
