/*
 * A full-width filter popup that turns check boxes and radio buttons into option codes for
 * searching games. Each toggle updates shared state as it happens. optionList gathers codes from
 * the two check boxes and the two cost buttons, while time holds the code of the time button
 * checked most recently. Confirm closes the popup and passes both values to the listener; reset
 * clears both and unchecks every control.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.PressButton;

public class FindGameFilterPopWindow extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mOfficialRb;
    private CheckBox mIntegral100PlusRb;

    private RadioButton mTodayRb;
    private RadioButton mThreeDayRb;
    private RadioButton mOneWeekRb;

    private RadioButton mOneMonthRb;
    private RadioButton mCostTotalRb;
    private RadioButton mCostAaRb;

    private RadioGroup mGroup1Rb;
    private RadioGroup mGroup2Rb;

    /**
     * Codes appear in the order their controls were turned on. "official" and "b100" come from the
     * check boxes, and "free" and "aa" come from the cost buttons.
     */
    private List<String> optionList = new ArrayList<>();

    private OnSelectedListener onSelectedListener;

    /**
     * Null at start and after reset. Unchecking a time button does not change it, so it keeps the
     * last checked code.
     */
    private String time;

    public FindGameFilterPopWindow(Context context) {
        super(context);
        // initView reads views straight from the inflated tree, so it can run before
        // setContentView.
        View otherFilterView = LayoutInflater.from(context).inflate(R.layout.pop_find_game_filter, null);
        initView(otherFilterView);
        this.setContentView(otherFilterView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    private void initView(@NonNull View itemView) {
        mOfficialRb = (CheckBox) itemView.findViewById(R.id.rb_official);
        mIntegral100PlusRb = (CheckBox) itemView.findViewById(R.id.rb_integral_100_plus);
        mTodayRb = (RadioButton) itemView.findViewById(R.id.rb_today);
        mThreeDayRb = (RadioButton) itemView.findViewById(R.id.rb_three_day);
        mOneWeekRb = (RadioButton) itemView.findViewById(R.id.rb_one_week);
        mOneMonthRb = (RadioButton) itemView.findViewById(R.id.rb_one_month);
        mCostTotalRb = (RadioButton) itemView.findViewById(R.id.rb_cost_total);
        mCostAaRb = (RadioButton) itemView.findViewById(R.id.rb_cost_aa);
        PressButton mResetBtn = (PressButton) itemView.findViewById(R.id.btn_reset);
        PressButton mConfirmBtn = (PressButton) itemView.findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(this);
        mResetBtn.setOnClickListener(this);

        mOfficialRb.setOnCheckedChangeListener(this);
        mIntegral100PlusRb.setOnCheckedChangeListener(this);
        mTodayRb.setOnCheckedChangeListener(this);
        mThreeDayRb.setOnCheckedChangeListener(this);
        mOneWeekRb.setOnCheckedChangeListener(this);
        mOneMonthRb.setOnCheckedChangeListener(this);
        mCostTotalRb.setOnCheckedChangeListener(this);
        mCostAaRb.setOnCheckedChangeListener(this);
        mGroup1Rb = (RadioGroup) itemView.findViewById(R.id.rb_group1);
        mGroup2Rb = (RadioGroup) itemView.findViewById(R.id.rb_group2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Closes the popup first, then hands the listener the live optionList rather than
                // a copy. A later toggle therefore changes the list the listener received.
                dismiss();
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(optionList, time);
                }
                break;
            case R.id.btn_reset:
                // State is cleared first, so the uncheck callbacks fired below find nothing left
                // to remove; List.remove on a missing string just returns false.
                optionList.clear();
                time = null;
                mOfficialRb.setChecked(false);
                mIntegral100PlusRb.setChecked(false);
                // clearCheck fires onCheckedChanged with false for the checked button. Time cases
                // ignore false, and cost cases remove a code that is already gone.
                mGroup1Rb.clearCheck();
                mGroup2Rb.clearCheck();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_official:
                // A checked box adds its code and an unchecked box removes one occurrence, so
                // checking and then unchecking "official" leaves the list as it was.
                if (isChecked) {
                    optionList.add("official");
                } else {
                    optionList.remove("official");
                }
                break;
            case R.id.rb_integral_100_plus:
                if (isChecked) {
                    optionList.add("b100");
                } else {
                    optionList.remove("b100");
                }
                break;
            // Only checking a time button writes time. The false callback for the previous button
            // is ignored, so choosing today and then one week leaves "tw".
            case R.id.rb_today:
                if (isChecked) {
                    time = "t0";
                }
                break;
            case R.id.rb_three_day:
                if (isChecked) {
                    time = "t3";
                }
                break;
            case R.id.rb_one_week:
                if (isChecked) {
                    time = "tw";
                }
                break;
            case R.id.rb_one_month:
                if (isChecked) {
                    time = "tm";
                }
                break;
            case R.id.rb_cost_total:
                // Removing before adding keeps "free" in the list at most once, however often a
                // checked callback arrives. Unchecking only removes it.
                optionList.remove("free");
                if (isChecked) {
                    optionList.add("free");
                }
                break;
            case R.id.rb_cost_aa:
                optionList.remove("aa");
                if (isChecked) {
                    optionList.add("aa");
                }
                break;
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * options can be empty and time can be null when nothing was selected.
     */
    public interface OnSelectedListener {
        void onSelected(List<String> options, String time);
    }
}
