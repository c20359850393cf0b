/*
 * Bottom navigation bar with four tabs and a FlyButton. A tab tap plays a short scale-up and
 * resets all four icons and labels to the normal colour. It then tints the chosen tab with the
 * selected colour and forwards the tap to Listener. The FlyButton gets three sub items; choosing
 * one requests camera and storage permissions and, on success, opens the screen for that index.
 * The context must be an Activity, both for the permission request and for the FlyButton overlay.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenor.library.util.ToastUtil;

import java.util.ArrayList;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.home.go.GoFootBallGuideActivity;
import zenlabex.football.amateur.mvp.ui.home.go.MatchDeviceOrViewDataActivity;
import zenlabex.football.amateur.tool.PermissionRequest;

public class MainBottomNavigationView extends RelativeLayout implements View.OnClickListener {
    /**
     * Assigned only after initView returns, so code during inflation uses getContext() instead.
     */
    Context context;
    private View layout_home;
    private View layout_data;
    private View layout_discover;
    private View layout_mine;
    private ImageView iv_home;
    private ImageView iv_data;
    private ImageView iv_discover;
    private ImageView iv_mine;
    private TextView tv_home;
    private TextView tv_data;
    private TextView tv_discover;
    private TextView tv_mine;
    private Listener mListener;
    private int colorNormal;
    private int colorPressed;
    /**
     * Replaced by each tap; an earlier set that is still running is not cancelled here.
     */
    private AnimatorSet animatorSet;
    private FlyButton iv_go;

    public MainBottomNavigationView(@NonNull Context context) {
        this(context, null);
    }

    public MainBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MainBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets children draw beyond this bar's bounds instead of being clipped.
        setClipChildren(false);
        colorPressed = ContextCompat.getColor(getContext(), R.color.main_bottom_text_selected);
        colorNormal = ContextCompat.getColor(getContext(), R.color.main_bottom_text_normal);
        LayoutInflater.from(context).inflate(R.layout.layout_main_bottom_navigation, this);
        initView();
        this.context = context;
    }

    private void initView() {
        layout_home = findViewById(R.id.layout_home);
        layout_data = findViewById(R.id.layout_data);
        layout_discover = findViewById(R.id.layout_discover);
        layout_mine = findViewById(R.id.layout_mine);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_data = (ImageView) findViewById(R.id.iv_data);
        iv_discover = (ImageView) findViewById(R.id.iv_discover);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);


        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_discover = (TextView) findViewById(R.id.tv_discover);
        tv_mine = (TextView) findViewById(R.id.tv_mine);


        iv_go = (FlyButton) findViewById(R.id.iv_go);

        layout_data.setOnClickListener(this);
        layout_home.setOnClickListener(this);
        layout_discover.setOnClickListener(this);
        layout_mine.setOnClickListener(this);


        // 添加各个小元素
        ArrayList<FlyButton.SubItem> items = new ArrayList<>();
        items.add(new FlyButton.SubItem(R.string.go_match_device, R.drawable.ic_go_match_device));
        items.add(new FlyButton.SubItem(R.string.go_football, R.drawable.ic_go_football));
        items.add(new FlyButton.SubItem(R.string.go_view_data, R.drawable.ic_go_view_data));

        iv_go.setItems(items);

        iv_go.setSubItemSelectedListener(new FlyButton.OnSubItemSelectedListener() {
            @Override
            public void onSelected(int index) {
                storageJurisdiction(index);

            }
        });
    }

    /**
     * Both permissions are requested together. On success the index picks the screen, and any
     * index outside 0 to 2 does nothing; on failure an error toast is shown and no screen opens.
     */
    private void storageJurisdiction(final int index) {

        PermissionRequest.newInstance((Activity) getContext(), new PermissionRequest.PermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                if (index == 0) {
                    MatchDeviceOrViewDataActivity.startMatchDevice(getContext());
                } else if (index == 1) {
                    GoFootBallGuideActivity.start(getContext());
                } else if (index == 2) {
                    MatchDeviceOrViewDataActivity.startViewData(getContext());
                }
            }

            @Override
            public void onPermissionFailure() {
                ToastUtil.error(getContext(), "请允许获取存储权限");
            }
        }).request(PermissionRequest.Permission.CAMERA, PermissionRequest.Permission.STORAGE);

    }

    /**
     * Goes through onClick, so a programmatic selection also plays the scale animation and calls
     * the listener, just like a tap.
     */
    public void selectHome() {
        onClick(layout_home);
    }

    public void selectData() {
        onClick(layout_data);
    }


    /**
     * The scale animation runs for any view passed in; a view that is not one of the four tabs
     * gets only the animation, with no tint change and no callback. Starting from 0.8, the view
     * shrinks at once and grows back over 200 ms.
     */
    @Override
    public void onClick(View v) {
        // 按钮点击动画效果
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1.0f);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1.0f);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(200L);
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.start();

        if (v == layout_home) {
            // Resetting all tabs before tinting one keeps exactly one tab highlighted.
            clearStates();
            iv_home.setColorFilter(colorPressed);
            tv_home.setTextColor(colorPressed);
            if (mListener != null) {
                mListener.onHomeClick(v);
            }
        } else if (v == layout_data) {
            clearStates();
            iv_data.setColorFilter(colorPressed);
            tv_data.setTextColor(colorPressed);
            if (mListener != null) {
                mListener.onDataClick(v);
            }
        } else if (v == layout_discover) {
            clearStates();
            iv_discover.setColorFilter(colorPressed);
            tv_discover.setTextColor(colorPressed);
            if (mListener != null) {
                mListener.onDiscoverClick(v);
            }
        } else if (v == layout_mine) {
            clearStates();
            iv_mine.setColorFilter(colorPressed);
            tv_mine.setTextColor(colorPressed);
            if (mListener != null) {
                mListener.onMineClick(v);
            }
        }
    }

    /**
     * Sets all four icons and labels back to the normal colour.
     */
    private void clearStates() {
        iv_home.setColorFilter(colorNormal);
        iv_data.setColorFilter(colorNormal);
        iv_discover.setColorFilter(colorNormal);
        iv_mine.setColorFilter(colorNormal);
        tv_home.setTextColor(colorNormal);
        tv_data.setTextColor(colorNormal);
        tv_discover.setTextColor(colorNormal);
        tv_mine.setTextColor(colorNormal);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * One callback per tab, each receiving the clicked layout view.
     */
    public interface Listener {
        void onHomeClick(View v);

        void onDataClick(View v);

        void onDiscoverClick(View v);

        void onMineClick(View v);
    }
}
