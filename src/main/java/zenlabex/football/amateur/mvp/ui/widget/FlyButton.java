/*
 * Opens a full-screen overlay when this image view is tapped, and fans a row of sub item buttons
 * out of it. fly builds one icon-and-title view per sub item and sets every item's start point to
 * this view's screen corner. It spreads the end points evenly across the screen width above the
 * view, attaches a dimming FrameLayout to the activity's decor view, and animates each item
 * outward while a copy of this view rotates. A tap on the overlay or on an item plays the
 * animations in reverse; when they end, the overlay's children are removed, the view list is
 * cleared and the overlay is detached. The loops over positions and animations use count, which
 * only setItems assigns. The context must be an Activity, because the overlay goes into its
 * window's decor view.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 飞行按钮(圆心按钮，边上飞出几个小按钮)
 *
 */

public class FlyButton extends AppCompatImageView {

    /**
     * Side in pixels of each square sub item view, converted from 80dp in the constructor; at a
     * density of 2.0 that is 160 px.
     */
    private int FLY_BUTTON_SIZE;

    /**
     * Durations in milliseconds: showDuration drives every opening animation (items, main copy
     * rotation, background dim) and hideDuration every closing one.
     */
    private int showDuration = 500;
    private int hideDuration = 200;

    /**
     * Items shown by the next tap; setItems replaces the whole list.
     */
    private ArrayList<SubItem> subItems = new ArrayList<>();

    /**
     * Rebuilt from subItems on each tap; index i matches subItems, startPoints and endPoints at i,
     * and clearButtons empties it.
     */
    private ArrayList<View> buttons;

    /**
     * Created on the first tap and reused afterwards; it is attached to the decor view only while
     * the menu is open.
     */
    private BackgroundView backgroundView;

    /**
     * Size of the list as of the last setItems call; it bounds the position lists and both
     * animation loops.
     */
    private int count;

    /**
     * Copy of this button drawn inside the overlay so it appears above the dim background; created
     * once, at the size and screen position measured on the first tap.
     */
    private ImageView mainView;

    /**
     * Screen coordinates of each item's top-left corner before flying out and after, index-aligned
     * with buttons.
     */
    private ArrayList<PointF> startPoints;
    private ArrayList<PointF> endPoints;

    private Context context;


    /**
     * True from the moment the items are added to the overlay until an opening set ends; while
     * true, startFlyAnimation adds nothing and starts nothing.
     */
    private boolean isAnim;

    private OnSubItemSelectedListener subItemSelectedListener;

    public FlyButton(Context context) {
        this(context,null);
    }

    public FlyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every tap on this view runs fly; FIT_XY stretches the drawable to fill the view's bounds.
     */
    public FlyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_XY);
        FLY_BUTTON_SIZE = dp2px(80);
        this.context = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fly();
            }
        });
    }

    /**
     * createButtons must run first because it rebuilds buttons; the overlay must be attached
     * before startFlyAnimation adds children to it.
     */
    private void fly() {
        createButtons();
        // 计算开始的位置
        calculateStartPositions();
        // 计算结束的位置
        calculateEndPositions();
        // 添加背景
        addBackground();
        // 开始飞行动画
        startFlyAnimation();
    }

    /**
     * Each item gets its own AnimatorSet that moves it from its start point to its end point,
     * grows it from 0.2 to full scale and tilts it. All of these run together under one bounce
     * interpolator over showDuration.
     */
    private void startFlyAnimation() {
        if (!isAnim) {
            for (View button : buttons) {
                backgroundView.addView(button);
            }
            // mainView is added after the items so it draws on top of them, at the point where
            // they all start.
            backgroundView.addView(mainView);
            isAnim = true;
            // 背景渐入
            backgroundView.dim();
            mainViewStartAnim();
            for (int i = 0; i < count; i++) {
                // "X" and "Y" set the view's position inside the overlay, which the default
                // FrameLayout parameters stretch over the whole decor view; the values are the
                // screen coordinates from getLocationOnScreen.
                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(buttons.get(i), "X", startPoints.get(i).x, endPoints.get(i).x);
                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(buttons.get(i), "Y", startPoints.get(i).y, endPoints.get(i).y);
                ObjectAnimator aXAnimator = ObjectAnimator.ofFloat(buttons.get(i), "scaleX", 0.2f, 1f);
                ObjectAnimator aYAnimator = ObjectAnimator.ofFloat(buttons.get(i), "scaleY", 0.2f, 1f);
                // With three values the item tilts to -45 degrees halfway through and returns to 0
                // by the end.
                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(buttons.get(i), "rotation", 0f, -45f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                // 控制各个动画的播放过程
                animatorSet.setInterpolator(new BounceInterpolator());
                // 动画播放的时间
                animatorSet.setDuration(showDuration);
                animatorSet.playTogether(xAnimator, yAnimator, aXAnimator, aYAnimator, rotationAnimator);
                // Every set carries this listener, and all share one duration, so isAnim is
                // cleared as soon as the first of them finishes.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnim = false;
                    }
                });
                animatorSet.start();
            }
        }
    }
    /**
     * Every set calls clearButtons when it ends, so it runs count times. Repeated calls only
     * remove views that are already gone. With no sub items no set runs, so clearButtons is
     * called directly.
     */
    private void endFlyAnimation() {
        backgroundView.light();
        mainViewEndAnim();
        if (count == 0) {
            clearButtons();
        }
        for (int i = 0; i < count; i++) {
            // Mirror of the opening: each item returns from its end point to its start point,
            // shrinks to 0.2 and tilts to +45 degrees midway, accelerating over hideDuration.
            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(buttons.get(i), "X", endPoints.get(i).x, startPoints.get(i).x);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(buttons.get(i), "Y", endPoints.get(i).y, startPoints.get(i).y);
            ObjectAnimator aXAnimator = ObjectAnimator.ofFloat(buttons.get(i), "scaleX", 1f, 0.2f);
            ObjectAnimator aYAnimator = ObjectAnimator.ofFloat(buttons.get(i), "scaleY", 1f, 0.2f);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(buttons.get(i), "rotation", 0f, 45f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            // 控制各个动画的播放过程
            animatorSet.setInterpolator(new AccelerateInterpolator());
            // 动画播放的时间
            animatorSet.setDuration(hideDuration);
            animatorSet.playTogether(xAnimator, yAnimator, aXAnimator, aYAnimator, rotationAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    clearButtons();
                }
            });
            animatorSet.start();



        }
    }

    /**
     * Detaching every child, mainView included, lets the next tap add the same mainView again
     * without it already having a parent; mainView itself is kept and reused.
     */
    private void clearButtons() {
        backgroundView.removeAllViews();
        buttons.clear();
        removeBackground();
    }
    /**
     * Turns the main copy 30 degrees over showDuration; mainViewEndAnim turns it from 30 back to 0
     * over hideDuration.
     */
    private void mainViewStartAnim(){
        ObjectAnimator mainViewRotationAnimator = ObjectAnimator.ofFloat(mainView, "rotation", 0f, 30f);
        mainViewRotationAnimator.setDuration(showDuration);
        mainViewRotationAnimator.start();
    }


    private void mainViewEndAnim(){
        ObjectAnimator mainViewRotationAnimator = ObjectAnimator.ofFloat(mainView, "rotation", 30f, 0f);
        mainViewRotationAnimator.setDuration(hideDuration);
        mainViewRotationAnimator.start();
    }

    /**
     * Casts the stored context to Activity and the decor view to FrameLayout, the same route
     * addBackground uses to attach the overlay.
     */
    private void removeBackground() {
        Activity activity = (Activity) context;
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.removeView(backgroundView);
    }

    /**
     * A tap anywhere on the overlay outside an item closes the menu through endFlyAnimation.
     */
    private void addBackground() {
        if (backgroundView == null) {
            backgroundView  = new BackgroundView(getContext());
            backgroundView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    endFlyAnimation();
                }
            });
        }

        // Attaches only when the overlay has no parent, so a tap while it is still attached does
        // not add it a second time.
        if(backgroundView.getParent() == null){
            Activity activity = (Activity) context;
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            decorView.addView(backgroundView);
        }
    }


    /**
     * For each sub item this builds a vertical, centred LinearLayout holding an icon 20dp smaller
     * than the item and a white 14sp title below it. A click on the item reports its index and
     * then closes the menu.
     */
    public void createButtons() {

        buttons = new ArrayList<>();
        // 添加几个button
        for (int i = 0; i < subItems.size(); i++) {
            final SubItem subItem = subItems.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setLayoutParams(new ViewGroup.LayoutParams(
                    FLY_BUTTON_SIZE,FLY_BUTTON_SIZE
            ));
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(subItem.getIconRes());
            // At a density of 2.0 the icon is 160 - 40 = 120 px square inside a 160 px item.
            icon.setLayoutParams(new ViewGroup.LayoutParams(
                    FLY_BUTTON_SIZE - dp2px(20),
                    FLY_BUTTON_SIZE - dp2px(20)
            ));


            TextView title = new TextView(getContext());
            title.setText(subItem.getTitleRes());
            title.setTextSize(14);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);


            item.addView(icon);
            item.addView(title);

            buttons.add(item);

            // Final copy of the loop index for the anonymous listener; it equals the item's
            // position in the list given to setItems.
            final int finalI = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subItemSelectedListener != null) {
                        subItemSelectedListener.onSelected(finalI);
                    }
                    endFlyAnimation();
                }
            });
        }
        // Built only when null: it takes this view's drawable as its background, and this view's
        // width, height and screen position as measured at this first call.
        if (mainView == null) {
            mainView = new ImageView(getContext());
            mainView.setBackgroundDrawable(getDrawable());
            mainView.setLayoutParams(new ViewGroup.LayoutParams(getWidth(),getHeight()));
            int[] location = new int[2];
            getLocationOnScreen(location);
            mainView.setX(location[0]);
            mainView.setY(location[1]);
        }
    }

    /**
     * 计算子元素的初始位置
     */
    public void calculateStartPositions(){
        // All items start at this view's top-left screen corner, so they appear to emerge from the
        // button.
        startPoints = new ArrayList<>(count);
        // Get the location on the screen
        int[] location = new int[2];
        getLocationOnScreen(location);

        for (int i = 0; i < count; i++) {
            PointF point = new PointF();
            point.set(location[0],location[1]);
            startPoints.add(point);
        }
    }

    /**
     * 计算子元素的结束位置
     */
    public void calculateEndPositions(){
        // The screen width is split into count equal slots. Each item is centred horizontally in
        // its own slot and placed 1.5 item sizes above this view's top edge.
        endPoints = new ArrayList<>(count);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // 横向：平均分配
        // 纵向，比主控件向上偏
        int[] location = new int[2];
        getLocationOnScreen(location);
        for (int i = 0; i < count; i++) {
            // 控件左边距的坐标，使控件在各自等分区域内居中
            float x = (1.0f / count * screenWidth - FLY_BUTTON_SIZE) / 2 + i * 1.0f / count * screenWidth;
            PointF pointF = new PointF(x,location[1]-FLY_BUTTON_SIZE * 1.5f);
            endPoints.add(pointF);
        }
    }

    /**
     * Keeps the list itself and takes count from its size at this call.
     */
    public void setItems(ArrayList<SubItem> subItems) {
        this.subItems = subItems;
        this.count = subItems.size();
    }

    public void setSubItemSelectedListener(OnSubItemSelectedListener subItemSelectedListener) {
        this.subItemSelectedListener = subItemSelectedListener;
    }

    /**
     * Pair of resource ids for one sub item; note that the constructor takes the title before the
     * icon.
     */
    public static class SubItem {
        @DrawableRes
        int iconRes;
        @StringRes
        int titleRes;

        public SubItem(@StringRes int titleRes, @DrawableRes int iconRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    /**
     * Receives the zero-based index into the list given to setItems, called before the closing
     * animation starts.
     */
    public interface OnSubItemSelectedListener {
        void onSelected(int index);
    }

    /**
     * Full-window host for the items and the main copy. As an inner class it reads the outer
     * showDuration and hideDuration, and it draws into a hardware layer.
     */
    private class BackgroundView extends FrameLayout {
        private int backgroundColor;

        public BackgroundView(@NonNull Context context) {
            super(context);
            // Target colour that dim fades in and light fades out.
            backgroundColor = Color.parseColor("#ee000000");
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(new ColorDrawable(backgroundColor));
            } else {
                setBackgroundColor(backgroundColor);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        private void dim(){
            // Animates the "backgroundColor" property, that is setBackgroundColor, from 0
            // (transparent) to the stored colour; ArgbEvaluator blends each channel separately
            // instead of interpolating the packed int as one number.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "backgroundColor", 0, backgroundColor);
            objectAnimator.setEvaluator(new ArgbEvaluator());
            objectAnimator.setDuration(showDuration);
            objectAnimator.start();
        }
        private void light(){
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "backgroundColor", backgroundColor, 0);
            objectAnimator.setEvaluator(new ArgbEvaluator());
            objectAnimator.setDuration(hideDuration);
            objectAnimator.start();
        }
    }

    /**
     * 加0.5是四舍五入
     */
    private int dp2px(int dip){
        // 获取屏幕密度
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The 0.5 takes the sign of the input so negatives round away from zero too: 25dp at
        // density 1.5 gives 37.5 + 0.5 = 38, and -25dp gives -37.5 - 0.5, truncated to -38.
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

}
