/*
 * Home tab: shows the user's character, a radar chart of per-type values, an overall value, a
 * countdown to the next game, and a message badge, plus shortcuts to team, game and character
 * screens. initView binds the views and sizes the side boards to the screen, setupUI starts the
 * presenter, and each onResume refetches the message count, home data and user info. Presenter
 * results come back through the HomeView callbacks. Two event-bus subscriptions, registered with
 * addDisposable, react to character changes and to device-data upload progress shown in the top
 * bar's subtitle.
 */
package zenlabex.football.amateur.mvp.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.pellenor.library.util.RxBus;
import com.pellenor.library.util.SpUtils;
import com.pellenor.library.util.SpannableStringUtil;
import com.pellenor.library.util.ToastUtil;
import com.pellenor.library.util.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.ZenlabexException;
import zenlabex.football.amateur.basemvp.MvpFragment;
import zenlabex.football.amateur.bean.Character;
import zenlabex.football.amateur.bean.result.UserInfo;
import zenlabex.football.amateur.event.CharacterUpdateEvent;
import zenlabex.football.amateur.event.DeviceDataUploadEvent;
import zenlabex.football.amateur.mvp.presener.HomePresenter;
import zenlabex.football.amateur.mvp.ui.MainActivity;
import zenlabex.football.amateur.mvp.ui.game.CreateGameGuideActivity;
import zenlabex.football.amateur.mvp.ui.game.MyGameActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.game.detail.team.TeamGameDetailActivity;
import zenlabex.football.amateur.mvp.ui.message.MessageActivity;
import zenlabex.football.amateur.mvp.ui.team.MyTeamActivity;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.HomeView;
import zenlabex.football.amateur.tool.CharacterTool;
import zenlabex.football.amateur.tool.ChartTool;
import zenlabex.football.amateur.tool.TypeFaceTool;

public class HomeFragment extends MvpFragment<HomePresenter> implements HomeView ,View.OnClickListener{
    private static final String TAG = "HomeFragment";
    private TopBarView topBarView;
    private FrameLayout characterHolder;
    private RadarChart radarChart;
    private TextView tvValue;
    private TextView tvNextGameTime;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires when CharacterEditActivity finishes refetching the user's character, so the figure
        // shown here follows edits made on that screen.
        addDisposable(RxBus.getInstance().toObservable(CharacterUpdateEvent.class)
                .subscribe(new Consumer<CharacterUpdateEvent>() {
                    @Override
                    public void accept(CharacterUpdateEvent characterUpdateEvent) throws Exception {
                        mPresenter.updateUserCharacter();
                    }
                }));

        // Reports upload progress: success hides the subtitle, and an uploading event shows it
        // with the data id and a percentage; other event types are ignored.
        addDisposable(RxBus.getInstance().toObservable(DeviceDataUploadEvent.class)
                .subscribe(new Consumer<DeviceDataUploadEvent>() {
                    @Override
                    public void accept(DeviceDataUploadEvent event) throws Exception {
                        if (event.getType() == DeviceDataUploadEvent.TYPE_UPLOAD_SUCCESS) {
                            topBarView.getSubTitleView().setVisibility(View.GONE);
                        } else if (event.getType() == DeviceDataUploadEvent.TYPE_UPLOADING) {
                            if (topBarView.getSubTitleView().getVisibility() == View.GONE) {
                                topBarView.getSubTitleView().setVisibility(View.VISIBLE);
                            }
                            // Progress is a fraction scaled to a truncated percent; for example,
                            // 0.456 becomes (int) 45.6, which is 45, shown as "(45%)".
                            topBarView.setSubTitle(getString(R.string.device_data_status_sync_server) + ": "
                                    + getString(R.string.main_bottom_nav_data) + event.getDeviceDataId() + "(" + (int) (event.getProgress() * 100) + "%)");
                        }
                    }
                }));
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        topBarView = $(R.id.topBarView);
        // Shows the last stored count at once; onMessageCountSuccess then replaces it with the
        // fetched value and saves it under the same key.
        topBarView.setBadgeCount(SpUtils.getInt(getContext(), "messageCount", 0));

        topBarView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.start(HomeFragment.this.getContext());
            }
        });

        characterHolder = $(R.id.character_holder);
        radarChart = $(R.id.radar_chart);
        tvValue = $(R.id.tv_value);
        tvNextGameTime = $(R.id.tv_next_game_time);

        tvValue.setTypeface(TypeFaceTool.getNumberTypeFace(getContext()));

        // Every shortcut shares this fragment's onClick, which branches on the view id.
        characterHolder.setOnClickListener(this);
        $(R.id.v_my_team).setOnClickListener(this);
        $(R.id.v_my_match).setOnClickListener(this);
        $(R.id.v_add_match).setOnClickListener(this);
        $(R.id.v_overall_value).setOnClickListener(this);

        adaptBoardForScreen();
    }

    private void adaptBoardForScreen() {
        View leftV = findViewById(R.id.board_left);
        View rightV = findViewById(R.id.board_right);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each side board takes 38% of the screen width; on a 1080px-wide screen that is (int)
        // 410.4, which is 410px.
        int suitableWidth = (int) (dm.widthPixels * 0.38);
        leftV.getLayoutParams().width = suitableWidth;
        rightV.getLayoutParams().width = suitableWidth;

        // The height/width ratio picks tall screens; 2160/1080 = 2.0 exceeds 1.86 and moves both
        // boards down by 80dp, while 1920/1080 ≈ 1.78 leaves them unchanged.
        float rate = dm.heightPixels * 1f / dm.widthPixels;
        if (rate > 1.86f) {
            int offset = ViewUtils.dp2px(getContext(), 80);

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) leftV.getLayoutParams();
            // Keeps the existing top margin and adds the offset, but sets the left, right and
            // bottom margins to zero.
            mlp.setMargins(0, mlp.topMargin + offset, 0, 0);
            leftV.setLayoutParams(mlp);

            mlp = (ViewGroup.MarginLayoutParams) rightV.getLayoutParams();
            mlp.setMargins(0, mlp.topMargin + offset, 0, 0);
            rightV.setLayoutParams(mlp);
        }


    }

    @Override
    protected void setupUI() {
        mPresenter.start();
    }

    @Override
    public void onResume() {
        // These three requests run on every resume, so returning from another screen refreshes the
        // badge, the home data and the stored user info.
        super.onResume();
        mPresenter.getMessageCount();
        mPresenter.getHomeData();
        mPresenter.getMyInfo();
    }

    @Override
    public void onMyCharacterSuccess(List<Character> characterList) {
        CharacterTool.displayCharacter(characterHolder, characterList);
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.error(getContext(),e.getMessage());
        // Every error shows a toast; only the app's own exception type with one of these two codes
        // also closes the host activity.
        if(e instanceof ZenlabexException){
            ZenlabexException exception = (ZenlabexException) e;
            if(exception.getCode() == 40003
               || exception.getCode() == 40013){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onTypeValuesDataSuccess(List<Integer> typeValues) {
        ChartTool.setRadarChart(radarChart, typeValues);
    }

    @Override
    public void onOverValueDataSuccess(int value) {
        tvValue.setText(String.valueOf(value));
    }

    @Override
    public void onMessageCountSuccess(int count) {
        // Saving the count lets initView show it immediately the next time the view is created.
        SpUtils.putInt(getContext(), "messageCount", count);
        topBarView.setBadgeCount(count);
    }

    /**
     * Builds "next game" text from the day, hour and minute counts, each styled as a countdown
     * number, and makes the text open the matching game detail screen.
     */
    @Override
    public void onNextGameInfo(final int type, final int gameid, long day, long hour, long minute) {
        SpannableStringBuilder string = new SpannableStringBuilder();
        string.append(getString(R.string.home_the_next_game));
        string.append(SpannableStringUtil.get(getContext(), String.valueOf(day), R.style.HomeCountDownTime));
        string.append(getString(R.string.unit_day));
        string.append(SpannableStringUtil.get(getContext(), String.valueOf(hour), R.style.HomeCountDownTime));
        string.append(getString(R.string.hour));
        string.append(SpannableStringUtil.get(getContext(), String.valueOf(minute), R.style.HomeCountDownTime));
        string.append(getString(R.string.minute));


        tvNextGameTime.setVisibility(View.VISIBLE);
        // Passes a CharSequence copy of the builder so the styled spans are kept.
        tvNextGameTime.setText(string.subSequence(0, string.length()));
        tvNextGameTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type of 1 opens the team game detail; any other value opens the person game
                // detail.
                if(type == 1){
                    TeamGameDetailActivity.start(getContext(),gameid);
                }else{
                    PersonGameDetailActivity.start(getContext(),gameid);
                }
            }
        });
    }

    @Override
    public void onMyInfoSuccess(UserInfo userInfo) {
        // The fetched info is given the stored user key before saving, because saveAuth replaces
        // the stored record with this object.
        userInfo.setUserkey(Auth.getUserInfo(getContext()).getUserkey());
        Auth.saveAuth(getContext(),userInfo);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.character_holder:
                intent.setClass(getContext(), CharacterEditActivity.class);
                startActivity(intent);
                break;
            case R.id.v_my_team:
                intent.setClass(getContext(), MyTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.v_my_match:
                intent.setClass(getContext(), MyGameActivity.class);
                startActivity(intent);
                break;
            case R.id.v_add_match:
                intent.setClass(getContext(), CreateGameGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.v_overall_value:
                // The overall value opens the main screen's data view with argument 1 instead of
                // starting an activity through the shared intent.
                MainActivity.startData(getContext(),1);
                break;
        }
    }
}
