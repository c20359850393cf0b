/*
 * Charts one data dimension by day or by month and lists detailed values for a chosen point. Each
 * resume and each tab button click sets timeType and asks the presenter for the series.
 * onDimensionDataSuccess draws the reply only if it still matches timeType. Tapping a chart point
 * shows its value and asks for that point's detail values, and onDataValueSuccess turns them into
 * rows. The valueTimeType and timeType fields are checked against each reply, so a reply that
 * arrives after the user has switched tabs is dropped.
 */
package zenlabex.football.amateur.mvp.ui.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pellenor.library.util.TLog;
import com.pellenor.library.util.ToastUtil;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.basemvp.MvpActivity;
import zenlabex.football.amateur.bean.DimentionDataValue;
import zenlabex.football.amateur.bean.result.DimentionData;
import zenlabex.football.amateur.mvp.presener.TypeDataDetailPresenter;
import zenlabex.football.amateur.mvp.ui.widget.TopBarView;
import zenlabex.football.amateur.mvp.view.TypeDataDetailView;
import zenlabex.football.amateur.tool.ChartTool;
import zenlabex.football.amateur.tool.TimeTool;
import zenlabex.football.amateur.tool.TypeFaceTool;
import zenlabex.football.amateur.tool.ValueFormater;

public class TypeDataDetailActivity extends MvpActivity<TypeDataDetailPresenter>
        implements TypeDataDetailView, View.OnClickListener {
    private static String TAG = "TypeDataDetailActivity";
    private Button btn_day, btn_month;
    private LineChart line_chart;
    private long dimensionId;
    /**
     * 1 means day view and 2 means month view. Every branch below tests against these two values.
     */
    private int timeType = 1;
    private TextView tv_best_value;
    /**
     * The series last drawn on the chart. The chart listener indexes into it by entry position.
     */
    private List<DimentionDataValue> dataValues;
    private LinearLayout ll_value_wrap;
    private String unit;
    private TextView tv_data_label;
    private TextView tv_best_value_label;
    /**
     * Time type of the last value request, or 0 once onClick has switched the time type or the
     * month values, filtered at once, are shown.
     */
    private int valueTimeType;

    public static void start(Context context, String title, String unit, long dimensionId) {
        Intent intent = new Intent(context, TypeDataDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("unit", unit);
        intent.putExtra("dimensionId", dimensionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_data_detail);
        dimensionId = getIntent().getExtras().getLong("dimensionId");
        unit = getIntent().getExtras().getString("unit");
        initView();
    }

    @Override
    protected TypeDataDetailPresenter createPresenter() {
        return new TypeDataDetailPresenter(this);
    }

    private void initView() {
        TopBarView topBarView = $(R.id.topBarView);
        topBarView.setTitle(getIntent().getExtras().getString("title"));
        line_chart = $(R.id.line_chart);
        btn_day = $(R.id.btn_day);
        btn_month = $(R.id.btn_month);
        tv_best_value = $(R.id.tv_best_value);

        tv_data_label = $(R.id.tv_data_label);
        tv_best_value_label = $(R.id.tv_best_value_label);


        ll_value_wrap = $(R.id.ll_value_wrap);
        btn_day.setOnClickListener(this);
        btn_month.setOnClickListener(this);
        tv_best_value.setTypeface(TypeFaceTool.getNumberTypeFace(this));
        line_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The entry's x value is cast to int and used as a list index, so the chart's x
                // values must be positions in dataValues. For example, the third point, x = 2.0,
                // reads dataValues.get(2).
                DimentionDataValue dataValue = dataValues.get((int) e.getX());
                String timeStamp = String.valueOf(dataValue.getTimestamp());
                String value = ValueFormater.format(dataValue.getValue()) + unit;
                tv_best_value.setText(value);
                // Remembers the time type this request was made under. onDataValueSuccess compares
                // it with timeType.
                valueTimeType = timeType;
                if (timeType == 1) {
                    // Day points load values for that date of this dimension. Month points call a
                    // presenter method that takes only the timestamp.
                    mPresenter.loadDataByDate(dimensionId, timeStamp);
                } else if (timeType == 2) {
                    mPresenter.loadMonthData(timeStamp);
                    valueTimeType = 0;
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume goes through the day button, so the screen always comes back in day view
        // with freshly loaded data.
        onClick(btn_day);
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void onDimensionDataSuccess(DimentionData dimentionData, int timeDimension) {
        // Drops replies requested under another time type, for example a day reply arriving after
        // the user tapped month. Empty results are dropped too, and in both cases the chart keeps
        // its last drawing.
        if (timeDimension != timeType || dimentionData.getDimensiondatas() == null
                || dimentionData.getDimensiondatas().size() == 0) {
            return;
        }
        // Only the first series of the reply is charted and kept for point lookups.
        dataValues = dimentionData.getDimensiondatas().get(0).getData();
        String level = dimentionData.getDimensiondatas().get(0).getLevel();
        ChartTool.setLinerChart(line_chart, dataValues, level, timeType);
    }

    @Override
    public void onDimensionDataFailed(Throwable e) {
        ToastUtil.error(this, e.getMessage());
    }

    @Override
    public void onDataValueSuccess(List<DimentionDataValue> dataValues) {
        // Replies requested under a time type other than the current one are dropped.
        if (valueTimeType != timeType) {
            return;
        }
        // Old rows are removed first, so each reply replaces the list instead of adding to it.
        ll_value_wrap.removeAllViews();
        Typeface typeface = TypeFaceTool.getNumberTypeFace(this);
        for (DimentionDataValue monthData : dataValues) {
            TLog.i(TAG, monthData.getTimestamp() + " " + monthData.getValue(), false);
            View itemView
                    = LayoutInflater.from(this).inflate(R.layout.item_data_value, ll_value_wrap, false);

            TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            TextView tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvValue.setTypeface(typeface);
            String value = ValueFormater.format(monthData.getValue()) + unit;
            tvValue.setText(value);
            // The raw timestamp stays as the label only if timeType is neither 1 nor 2.
            String date = String.valueOf(monthData.getTimestamp());

            if (timeType == 2) {
                date = TimeTool.getShowDate(monthData.getTimestamp());
            } else if (timeType == 1) {
                date = TimeTool.getShowDateTime(monthData.getTimestamp());
            }

            tvDate.setText(date);
            ll_value_wrap.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing the marker makes any value reply still in flight fail the check in
        // onDataValueSuccess, because 0 never equals 1 or 2.
        valueTimeType = 0;
        switch (v.getId()) {
            case R.id.btn_day:
                btn_day.setSelected(true);
                btn_month.setSelected(false);
                timeType = 1;
                tv_data_label.setText(R.string.data_day_data);
                tv_best_value_label.setText(R.string.data_day_data_best);
                // The rows belonged to a point of the previous view, so they are cleared before
                // the new series is requested.
                ll_value_wrap.removeAllViews();
                mPresenter.loadData(dimensionId, timeType);
                break;
            case R.id.btn_month:
                btn_day.setSelected(false);
                btn_month.setSelected(true);
                timeType = 2;
                tv_data_label.setText(R.string.data_month_data);
                tv_best_value_label.setText(R.string.data_month_data_best);
                ll_value_wrap.removeAllViews();
                mPresenter.loadData(dimensionId, timeType);
                break;
        }
    }
}
