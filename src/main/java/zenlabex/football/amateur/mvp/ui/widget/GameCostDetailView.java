/*
 * Shows a checkbox next to a count that has minus and plus images. Checking the box shows both
 * images and resets the count to 1; unchecking hides them and sets it to 0. Minus stops at 1, plus
 * has no upper limit, and every change is reported through OnChangeListener. The view starts
 * checked.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import zenlabex.football.amateur.R;

public class GameCostDetailView extends FrameLayout {
    private CheckBox checkbox;
    private ImageView ivReduce;
    private ImageView ivPlus;
    private TextView tvNum;
    private OnChangeListener mOnChangeListener;

    public GameCostDetailView(@NonNull Context context) {
        this(context, null);
    }

    public GameCostDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameCostDetailView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_game_cost_detail, this);
        initView();
        // The checked-change handler runs here only if the inflated box was unchecked; in either
        // case no OnChangeListener is set yet, so nothing is reported.
        checkbox.setChecked(true);
    }
    /**
     * Only hides the checkbox: passing true does not show it again. INVISIBLE keeps its space in
     * the layout, and the count is left as it is.
     */
    public void setCheckboxEnabled(boolean enabled){
        if(!enabled){
            checkbox.setVisibility(INVISIBLE);
        }
    }
    private void initView() {
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        ivReduce = (ImageView) findViewById(R.id.iv_reduce);
        ivPlus = (ImageView) findViewById(R.id.iv_plus);
        tvNum = (TextView) findViewById(R.id.tv_num);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching state always overwrites the count, so a count built up with plus is
                // lost when the box is unchecked and checked again.
                if (isChecked) {
                    ivReduce.setVisibility(VISIBLE);
                    ivPlus.setVisibility(VISIBLE);
                    tvNum.setText("1");

                } else {
                    ivReduce.setVisibility(GONE);
                    ivPlus.setVisibility(GONE);
                    tvNum.setText("0");

                }
                if (mOnChangeListener != null) {
                    mOnChangeListener.onCheckChange(isChecked);
                }
            }
        });
        ivReduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text is the only store of the count, so it is parsed on every tap;
                // at 1 the tap changes and reports nothing.
                int value = Integer.parseInt(tvNum.getText().toString());
                if (value > 1) {
                    tvNum.setText(String.valueOf(value - 1));
                    if (mOnChangeListener != null) {
                        mOnChangeListener.onValueChange(value - 1);
                    }
                }
            }
        });
        ivPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound: each tap adds one and reports the new value.
                int value = Integer.parseInt(tvNum.getText().toString());
                tvNum.setText(String.valueOf(value + 1));
                if (mOnChangeListener != null) {
                    mOnChangeListener.onValueChange(value + 1);
                }
            }
        });
    }

    /**
     * CompoundButton notifies listeners only when the state actually changes, so setting the
     * current state neither resets the count nor reports anything.
     */
    public void setChecked(boolean isChecked){
        checkbox.setChecked(isChecked);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    /**
     * onValueChange receives the count after a minus or plus tap; onCheckChange receives the new
     * checkbox state after the count has been reset.
     */
    public interface OnChangeListener {
        void onValueChange(int value);

        void onCheckChange(boolean checked);
    }

}
