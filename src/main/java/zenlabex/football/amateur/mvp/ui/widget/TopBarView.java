/*
 * Provides a shared title bar: a back button, a title, a subtitle, a right text or icon, and a
 * badge, all inflated from one layout. The two-argument constructor first copies XML attributes
 * into fields. initView then finds the children and wires the back button, and initData applies
 * those fields. Afterwards callers change the bar through setters and getters that return the
 * child views. The right-text and right-image getters also switch visibility, so only one of those
 * two shows after either is called.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import zenlabex.football.amateur.R;

/**
 * 统一标题
 */
public class TopBarView extends FrameLayout{
    private ImageView iv_back,iv_right;
    private TextView tv_title,tv_sub_title,tv_right;
    private MaterialBadgeTextView tv_badge;
    /**
     * These are defaults used when no attribute overrides them. The one- and three-argument
     * constructors never read attributes, so they always show "Title", a back button, no right
     * control and no badge.
     */
    private String mTitle="Title",mRightText = null;
    private Drawable mRightIcon;
    private boolean mIsBack=true,mNeedBadge;
    public TopBarView(@NonNull Context context) {
        super(context);
        initView();
    }
    public TopBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //获取当前Activity对应的TopBarView中属性值,R.styleable.TopBarView就是在attrs.xml文件中定义的styleable样式
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
        //使用TypedArray得到属性值
        String title = ta.getString(0);
        // A missing or empty title keeps the "Title" default.
        if(!TextUtils.isEmpty(title)){
            mTitle=title;
        }
        mIsBack = ta.getBoolean(3, true);
        mNeedBadge = ta.getBoolean(4, false);
        mRightText = ta.getString(1);
        mRightIcon = ta.getDrawable(2);
        // All values are copied into fields before initView, because initData reads them while
        // setting up the children. The TypedArray is recycled only after the last read.
        ta.recycle();
        initView();
    }
    public TopBarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_top_bar, this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_badge = (MaterialBadgeTextView) findViewById(R.id.tv_badge);
        //返回
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast only works when the view's context is an Activity; any other context
                // makes the click throw ClassCastException.
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        });
        initData();
    }

    private void initData() {
        // These branches only hide the back button or show the right controls. They never reverse
        // what the layout set, and each right control appears only when its icon or text was
        // given.
        if(!mIsBack){
            iv_back.setVisibility(GONE);
        }
        if(mRightIcon!=null){
            iv_right.setVisibility(VISIBLE);
            iv_right.setImageDrawable(mRightIcon);
        }
        tv_title.setText(mTitle);
        if(!TextUtils.isEmpty(mRightText)){
            tv_right.setVisibility(VISIBLE);
            tv_right.setText(mRightText);
        }
    }
    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }
    /**
     * 设置title下面的文字，比如提示用户还剩下多少数量
     *
     * @param subTitle title下面的文字
     */
    public void setSubTitle(String subTitle) {
        tv_sub_title.setText(subTitle);
    }
    /**
     * 获取标题TextView
     */
    public TextView getTitleView() {
        return tv_title;
    }
    /**
     * 获取标题下面的文字TextView
     */
    public TextView getSubTitleView() {
        return tv_sub_title;
    }
    /**
     * 获取最右边的TextView控件
     */
    public TextView getRightTextView() {
        // This makes the right text visible and hides the right image. getRightImageView does the
        // reverse, so the most recent of the two calls decides which control shows.
        tv_right.setVisibility(VISIBLE);
        iv_right.setVisibility(GONE);
        return tv_right;
    }
    /**
     * 获取最右边的ImageView控件
     */
    public ImageView getRightImageView() {
        iv_right.setVisibility(VISIBLE);
        tv_right.setVisibility(GONE);
        return iv_right;
    }
    /**
     * 获取左边ImageView，返回按钮
     */
    public ImageView getLeftImageView() {
        return iv_back;
    }
    /**
     * 设置tv_badge内容，数字，加上动画，需要角标时显示
     *
     * @param num 数字
     */
    public void setBadgeCount(int num) {
        // The badge is made visible only when the badge attribute was true. Otherwise the count is
        // still passed on, but this method never shows the badge, and it never hides it either.
        if(mNeedBadge && tv_badge.getVisibility()!=VISIBLE){
            tv_badge.setVisibility(VISIBLE);
        }
        tv_badge.setBadgeCount(num, true);
    }
}
