/*
 * Bottom dialog with a scroll picker for one whole number of a given kind: money, weight, height,
 * age or game rule. onCreate builds labels as a number plus a unit suffix, loads them into
 * PickerScrollView at a preset index, and keeps selectedValue in step by parsing the number back
 * out of each selected label. Confirm passes the current selectedValue to the listener and
 * dismisses; cancel only dismisses.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.mvp.ui.widget.PickerScrollView;
import zenlabex.football.amateur.mvp.ui.widget.Pickers;

public class ValuePickerDialog extends AppCompatDialog implements View.OnClickListener {
    private PickerScrollView pickerScrollView;
    /**
     * Parsed number of the current selection, not its index.
     */
    private int selectedValue;
    private OnValueSelectedListener mOnValueSelectedListener;
    private List<Pickers> pickersList = new ArrayList<>();
    private List<String> pickerValueList = new ArrayList<>();
    /**
     * Stays 0 for GAME_RULE, which sets no default of its own.
     */
    private int defaultSelectedIndex = 0;
    private ValueType valueType;

    public enum ValueType {
        Money,
        WEIGHT,
        HEIGHT,
        AGE,
        GAME_RULE
    }

    private ValuePickerDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public ValuePickerDialog(@NonNull Context context, ValueType valueType) {
        this(context, R.style.dialog_bottom);
        this.valueType = valueType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_value_picker);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full-width window, so the picker spans the bottom of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
    }


    private void initView() {
        pickerScrollView = findViewById(R.id.pickerScrollView);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        initData();

    }

    private void initData() {
        if (ValueType.Money.equals(valueType)) {
            // Money: 10 to 990 in steps of 10, 99 entries; index 3 selects 40.
            for (int j = 10; j < 1000; j += 10) {
                pickerValueList.add(j + getUnit());
            }
            defaultSelectedIndex = 3;
        } else if (ValueType.WEIGHT.equals(valueType)) {
            // Weight: 25 to 124, 100 entries; index 35 selects 60.
            for (int j = 25; j < 125; j++) {
                pickerValueList.add(j + getUnit());
            }
            defaultSelectedIndex = 35;
        } else if (ValueType.HEIGHT.equals(valueType)) {
            // Height: 100 to 299, 200 entries; index 70 selects 170.
            for (int j = 100; j < 300; j++) {
                pickerValueList.add(j + getUnit());
            }
            defaultSelectedIndex = 70;
        } else if (ValueType.AGE.equals(valueType)) {
            // Age: 3 to 99, 97 entries; index 22 selects 25.
            for (int j = 3; j < 100; j++) {
                pickerValueList.add(j + getUnit());
            }
            defaultSelectedIndex = 22;
        } else if (ValueType.GAME_RULE.equals(valueType)) {
            // Game rule: 3 to 11, 9 entries; the default index 0 selects 3.
            for (int j = 3; j < 12; j++) {
                pickerValueList.add(j + getUnit());
            }
        }
        // Each Pickers gets its label and, as its id, its list position as a string.
        for (int i = 0; i < pickerValueList.size(); i++) {
            pickersList.add(new Pickers(pickerValueList.get(i), String.valueOf(i)));
        }
        // Seeds selectedValue from the default entry, so confirm reports the preset value even
        // when the user never scrolls.
        selectedValue = formatSelectedValue(pickersList.get(defaultSelectedIndex));
        pickerScrollView.setData(pickersList);
        pickerScrollView.setSelected(defaultSelectedIndex);
        pickerScrollView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.text_light_green));
        pickerScrollView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.text_dark_green));

        pickerScrollView.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                // Updates the stored number on each selection the picker reports, so confirm
                // always sends the latest one.
                selectedValue = formatSelectedValue(pickers);
            }
        });


    }

    /**
     * 将选择的{@link Pickers}显示内容格式化为需要的类型
     */
    private Integer formatSelectedValue(Pickers pickers) {
        // Splits the label at the unit suffix and parses the part before it: a money label of 40
        // followed by the money unit yields 40.
        return Integer.valueOf(pickers.getShowConetnt().split(getUnit())[0]);
    }

    /**
     * The suffix is a space plus the unit string for the type, or a single space when no type
     * matches; the same call builds the labels and parses them back.
     */
    private String getUnit() {
        return ValueType.Money.equals(valueType) ? " " + getContext().getString(R.string.unit_money) :
                ValueType.WEIGHT.equals(valueType) ? " " + getContext().getString(R.string.unit_weight) :
                        ValueType.HEIGHT.equals(valueType) ? " " + getContext().getString(R.string.unit_height) :
                                ValueType.AGE.equals(valueType) ? " " + getContext().getString(R.string.unit_age) :
                                        ValueType.GAME_RULE.equals(valueType) ? " " + getContext().getString(R.string.unit_game_rule) : " ";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (mOnValueSelectedListener != null) {
                    // Reports the last parsed value; the dialog closes whether or not a listener
                    // is set.
                    mOnValueSelectedListener.onValueSelect(selectedValue);
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnValueSelectedListener {
        void onValueSelect(int value);
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.mOnValueSelectedListener = listener;
    }

}
