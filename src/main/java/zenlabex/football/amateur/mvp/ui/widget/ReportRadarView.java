/*
 * Shows an ability-assessment radar chart with six axis labels and one value text, inflated into
 * this FrameLayout. Callers fill it through three independent setters: setTypes for the labels,
 * setRadar for the chart data handed to ChartTool, and setValue for the text.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.tool.ChartTool;

/**
 * 分析详情_能力评估图
 */

public class ReportRadarView extends FrameLayout{
    /**
     * Child views are looked up once in initView; tv1 to tv6 take the six labels in list order.
     */
    private RadarChart radar_chart;
    private TextView tv_value,tv1,tv2,tv3,tv4,tv5,tv6;
    public ReportRadarView(@NonNull Context context) {
        this(context,null);
    }
    public ReportRadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * Both shorter constructors chain here, so every instance inflates the layout before initView
     * runs findViewById; without the inflate first, every lookup would return null.
     */
    public ReportRadarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_report_radar_view, this);
        initView();
    }
    private void initView() {
        radar_chart = (RadarChart) findViewById(R.id.radar_chart);
        tv_value = (TextView) findViewById(R.id.tv_value);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
    }
    /**
     * Entry i of the list goes to tv(i+1). A list of any size other than six is ignored and the
     * previous labels stay, and a null list throws NullPointerException.
     */
    public void setTypes(List<String> types){
        if(types.size()==6){
            tv1.setText(types.get(0));
            tv2.setText(types.get(1));
            tv3.setText(types.get(2));
            tv4.setText(types.get(3));
            tv5.setText(types.get(4));
            tv6.setText(types.get(5));
        }
    }
    /**
     * The same six-entry rule as setTypes applies, so a list of five values leaves the chart as it
     * was.
     */
    public void setRadar(List<Integer> list){
        if(list.size()==6){
            // 设置RadarChart
            ChartTool.setRadarChart(radar_chart, list);
        }
    }
    public void setValue(String value){
        tv_value.setText(value);
    }
}
