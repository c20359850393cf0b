/*
 * Configures MPAndroidChart views from plain lists: a time-ordered line chart with a
 * level-coloured fill and a value marker, a radar chart on a fixed 0–100 scale, two bar-plus-line
 * combined charts, a two-line chart with average and maximum limit lines, and a single-series bar
 * chart. Each static method is independent; it sets axes, formatters, data sets and touch options
 * on the chart it is handed. The combined, two-line and bar methods share one pattern. They
 * rewrite the caller's x-label list in place into multiples of ten, take a y ceiling from the data
 * rounded up to a multiple of five, and label only x positions that hold data. The class has no
 * fields, so nothing carries over between calls.
 */
package zenlabex.football.amateur.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.pellenor.library.util.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.DimentionDataValue;

/**
 * Holder of static chart-setup helpers; each method changes only the chart passed in and, for the
 * multi-chart methods, the label list passed with it.
 */
public class ChartTool {


    /**
     * 趋势图
     */
    public static void setLinerChart(final LineChart linerChart, List<DimentionDataValue> dataList, String level, final int timeType) {
        // An empty list only sets the placeholder text and returns; axes, marker and data already
        // on the chart are not touched.
        if (dataList.size() == 0) {
            linerChart.setNoDataText("Empty Data");
        } else {
            // Sorting changes the caller's list in place to ascending timestamp order, so entry
            // index i, which is the x position, is the i-th oldest item.
            Collections.sort(dataList, new Comparator<DimentionDataValue>() {
                @Override
                public int compare(DimentionDataValue o1, DimentionDataValue o2) {
                    return (int)(o1.getTimestamp()-o2.getTimestamp());
                }
            });
            // xValues holds each timestamp as text at the same index as its entry, so the x
            // formatter can map a position back to its timestamp.
            final ArrayList<String> xValues = new ArrayList<>();
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                DimentionDataValue dataBean = dataList.get(i);
                xValues.add(String.valueOf(dataBean.getTimestamp()));
                // The x value is the position in the sorted list, not the timestamp, so points are
                // evenly spaced whatever the time gaps between them.
                yValues.add(new Entry(i, (float) dataBean.getValue()));
            }
            XAxis xAxis = linerChart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10);
            xAxis.setAxisMinimum(0f);
            // With 14 or fewer points the axis still spans 0 to 13, a fixed 14-slot width; e.g. 5
            // points fill slots 0–4 and slots 5–13 get empty labels from the formatter. Larger
            // lists end at their last index.
            if (dataList.size()<=14){
                xAxis.setAxisMaximum(13f);
            }else {
                xAxis.setAxisMaximum(dataList.size()-1f);
            }
            xAxis.setTextColor(ContextCompat.getColor(linerChart.getContext(), R.color.text_light_green));
            // Forcing exactly 14 labels on the 0–13 axis puts one label on each integer slot;
            // above 14 points one label per point is requested.
            if (dataList.size()<=14){
                xAxis.setLabelCount(14, true);
            }else {
                xAxis.setLabelCount(dataList.size());
            }
            xAxis.setGranularityEnabled(true);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    TLog.w("ChartTool", "value:" + value, false);
                    String str="";
                    // Positions outside the data range, including the empty slots of the 14-slot
                    // axis, get an empty label; the float position is truncated to an index.
                    if (value < xValues.size() && value >= 0) {
                        str= xValues.get((int) value);
                        // 按时间类型截取时间戳中的月-日或年-月
                        if (timeType==1){
                            // For timeType 1 the label is characters 4–5 and 6–7 of the timestamp
                            // text joined by a dash, so "12345678" becomes "56-78"; the text must
                            // be at least 8 characters long.
                            str=str.substring(4,6)+"-"+str.substring(6,8);
                        }else if (timeType==2){
                            // For timeType 2 characters 2–3 and 4–5 are used, so "12345678"
                            // becomes "34-56"; any other timeType shows the whole timestamp text.
                            str=str.substring(2,4)+"-"+str.substring(4,6);
                        }
                    }
                    return str;
                }
            });
            YAxis leftAxis = linerChart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawZeroLine(true);
            leftAxis.setTextColor(ContextCompat.getColor(linerChart.getContext(), R.color.text_light_green));
            // A 40 percent top space keeps the highest point and its drawn value well below the
            // chart's top edge, above the zero-based minimum set earlier.
            leftAxis.setSpaceTop(40f);
            YAxis rightAxis = linerChart.getAxisRight();
            rightAxis.setEnabled(false);

            // The marker shows the touched entry's y value in the layout's tv_value view; the view
            // is looked up on every refresh, before the base class re-measures the layout.
            MarkerView markView = new MarkerView(linerChart.getContext(), R.layout.layout_line_mark_view) {
                public TextView tv_value;

                @Override
                public void refreshContent(Entry e, Highlight highlight) {
                    tv_value = (TextView) findViewById(R.id.tv_value);
                    tv_value.setText(String.valueOf(e.getY()));
                    super.refreshContent(e, highlight);
                }

                @Override
                public MPPointF getOffset() {
                    // A negative half width and a negative full height place the marker centred
                    // horizontally and directly above the touched point.
                    return new MPPointF(-(getWidth() / 2), -getHeight());
                }
            };
            LineDataSet lineDataSet = new LineDataSet(yValues, null);
            // The default fill is the higher-average drawable, so a level other than "normal",
            // "good" or "bad", null included, keeps the library's default line colour with this
            // fill.
            Drawable fillDrawable = ContextCompat.getDrawable(linerChart.getContext(), R.drawable.bg_heigher_average);

            // level selects a matching set: "normal" uses yellow with the average fill, "good"
            // green with the higher-average fill, "bad" orange with the lower-average fill.
            if ("normal".equals(level)) {
                lineDataSet.setColor(ContextCompat.getColor(linerChart.getContext(), R.color.lineChartYellow));
                lineDataSet.setCircleColor(ContextCompat.getColor(linerChart.getContext(), R.color.lineChartYellow));
                fillDrawable = ContextCompat.getDrawable(linerChart.getContext(), R.drawable.bg_average);
            } else if ("good".equals(level)) {
                lineDataSet.setColor(ContextCompat.getColor(linerChart.getContext(), R.color.lineChartGreen));
                lineDataSet.setCircleColor(ContextCompat.getColor(linerChart.getContext(), R.color.lineChartGreen));
                fillDrawable = ContextCompat.getDrawable(linerChart.getContext(), R.drawable.bg_heigher_average);
            } else if ("bad".equals(level)) {
                lineDataSet.setColor(ContextCompat.getColor(linerChart.getContext(), R.color.lineChartOrange));
                lineDataSet.setCircleColor(ContextCompat.getColor(linerChart.getContext(), R.color.lineChartOrange));
                fillDrawable = ContextCompat.getDrawable(linerChart.getContext(), R.drawable.bg_lower_average);
            }
            lineDataSet.setHighlightEnabled(true);
            // Highlighting stays on so a touch still selects an entry and shows the marker, while
            // the highlight lines themselves are drawn transparent.
            lineDataSet.setHighLightColor(Color.TRANSPARENT);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawValues(true);//是否显示具体的值
            lineDataSet.setValueTextColor(Color.WHITE);
            lineDataSet.setFillDrawable(fillDrawable);
            LineData lineData = new LineData(lineDataSet);
            // The minimum width is 140 per slot: 14 slots (1960) for up to 14 points, otherwise
            // one more slot than there are points, e.g. 20 points give 21 × 140 = 2940.
            if (dataList.size()<=14){
                linerChart.setMinimumWidth(140*14);
            }else {
                linerChart.setMinimumWidth((dataList.size()+1)*140);
            }
            linerChart.setMarker(markView);
            linerChart.setExtraLeftOffset(10f);
            linerChart.setExtraRightOffset(50f);
            linerChart.setDrawBorders(false);
            linerChart.setTouchEnabled(true);
            // Touch stays on for the marker, but dragging and scaling in both directions are off,
            // so the chart itself cannot be panned or zoomed.
            linerChart.setDragEnabled(false);
            linerChart.setScaleXEnabled(false);
            linerChart.setScaleYEnabled(false);
            linerChart.setPinchZoom(false);
            // An empty description replaces the library's default description text, so no caption
            // is drawn.
            Description description = new Description();
            description.setText("");
            linerChart.setDescription(description);
            linerChart.setData(lineData);
            // The legend is disabled, so the single unnamed data set is drawn without any legend.
            Legend mLegend = linerChart.getLegend();
            //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
            mLegend.setEnabled(false);
            mLegend.setForm(Legend.LegendForm.LINE);

        }
    }

    /**
     * 雷达图
     */
    public static void setRadarChart(RadarChart mRadarChart, List<Integer> datas) {

        // Each integer becomes one radar entry, that is one spoke, in list order; an empty list
        // yields a data set with no entries.
        ArrayList<RadarEntry> entryList = new ArrayList<RadarEntry>();
        for (Integer i : datas) {
            entryList.add(new RadarEntry(i));
        }
        RadarDataSet radarDataSet = new RadarDataSet(entryList, "雷达图");
        radarDataSet.setLineWidth(0.8f);
        radarDataSet.setColor(Color.YELLOW);
        radarDataSet.setDrawValues(false);
        radarDataSet.setDrawFilled(true);
        radarDataSet.setFillDrawable(new ColorDrawable(Color.parseColor("#b2b3e000")));

        RadarData radarData = new RadarData(radarDataSet);

        mRadarChart.getDescription().setEnabled(false);
        // Web lines, both axes and touch are turned off, so only the filled outline is drawn and
        // it does not react to taps.
        mRadarChart.setDrawWeb(false);
        mRadarChart.setNoDataText("Empty Data");
        mRadarChart.setData(radarData);
        mRadarChart.setTouchEnabled(false);
        mRadarChart.getXAxis().setEnabled(false);
        mRadarChart.getYAxis().setEnabled(false);
        YAxis yAxis = mRadarChart.getYAxis();
        // Fixing the scale to 0–100 makes each spoke's length depend only on its own value; 50
        // always reaches halfway, whatever the other values are.
        yAxis.setAxisMaximum(100f);
        yAxis.setAxisMinimum(0f);
        // animateY takes milliseconds, so the shape grows in over two seconds.
        mRadarChart.animateY(2000);

        Legend l = mRadarChart.getLegend();
        l.setEnabled(false);

    }

    /**
     * Draws bars from arrayListBar and a line from arrayListLin on one CombinedChart, both indexed
     * from 0, labelled from xzhou, which this method overwrites.
     */
    public static void setCombinedData(final CombinedChart chart,
                                       final List<Float> arrayListLin, final List<Float> arrayListBar, final List<Integer> xzhou) {

        chart.animateX(2000);
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);

        // x轴刻度重建为10的倍数，至少13个
        int len = 0;
        // xzhou is cleared and refilled with len multiples of ten, len being its old size but at
        // least 13. An old size of 5 gives 0, 10, …, 120, and an old size of 20 gives 0 to 190.
        // The old values are discarded and the caller sees the new list.
        if (xzhou.size() <= 13) {
            len = 13;
        } else {
            len = xzhou.size();
        }
        xzhou.clear();
        for (int i = 0; i < len; i++) {
            xzhou.add(i * 10);
        }

        // ymax starts at 0, so it ends as the larger of zero and the highest value in either list.
        float ymax = 0;
        for (int i = 0; i < arrayListLin.size(); i++) {
            if (ymax < arrayListLin.get(i)) {
                ymax = arrayListLin.get(i);
            }
        }
        for (int i = 0; i < arrayListBar.size(); i++) {
            if (ymax < arrayListBar.get(i)) {
                ymax = arrayListBar.get(i);
            }
        }
        // The peak is rounded up to a multiple of five: 23.2 gives ceil(4.64) = 5, so 25. An exact
        // 20 stays 20, and empty lists or no positive value give 0.
        ymax = (int) Math.ceil(ymax / 5.0) * 5;
        chart.getDescription().setText("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A label is returned for any position below the length of either list; the
                // position is truncated to an index into xzhou, which holds at least 13 values.
                if (value < arrayListBar.size() || value < arrayListLin.size()) {
                    return String.valueOf(xzhou.get((int) value));
                } else {
                    return "";
                }
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // Starting at -0.5 leaves half a slot before the first bar, which is 0.9 wide and centred
        // on index 0, so it is not cut off.
        xAxis.setAxisMinimum(-0.5f);
        // The maximum is xzhou.size(), at least 13, so the axis covers at least 13 slots even when
        // the data is shorter.
        xAxis.setAxisMaximum(xzhou.size());
        xAxis.setTextColor(Color.rgb(84, 199, 157));
        xAxis.setLabelCount(xzhou.size());//标签个数
        xAxis.setGranularityEnabled(true);

        YAxis yAxisr = chart.getAxisRight();
        yAxisr.setDrawAxisLine(false);
        yAxisr.setDrawGridLines(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(true);
        yAxis.setSpaceTop(20f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
               // Y labels are rounded to whole numbers using the device's default locale.
               return String.format(Locale.getDefault(), "%.0f", value);
            }
        });
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        // The left axis, which the bar data set uses by default, is fixed from 0 to the rounded
        // peak.
        yAxis.setAxisMaximum(ymax);
        yAxis.setTextColor(Color.rgb(149, 149, 149));
        yAxis.setLabelCount(5);
        yAxis.setGranularityEnabled(true);

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        for (int i = 0; i < arrayListBar.size(); i++) {
            // Bar i sits at x = i; the line entries below use the same indices, so each bar and
            // its line point share a position and a label.
            entries1.add(new BarEntry(i, arrayListBar.get(i)));
        }

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);

        BarDataSet barDataSet1 = new BarDataSet(entries1, "barDataSet1");
        barDataSet1.setColors(new int[]{Color.rgb(255, 198, 0)});
        barDataSet1.setHighLightAlpha(255);
        barDataSet1.setHighLightColor(Color.rgb(84, 199, 157));
        barDataSet1.setDrawValues(false);//是否显示具体的值
        barDataSet1.setHighlightEnabled(false);
        BarData barData = new BarData(barDataSet1);
        // A bar width of 0.9 of a slot leaves a 0.1 gap between neighbouring bars.
        barData.setBarWidth(0.9f);

        /* 添加折线图 */
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < arrayListLin.size(); i++) {
            yValues.add(new Entry(i, arrayListLin.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, null);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleHoleRadius(6.5f);
        //小圆点
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleColorHole(Color.rgb(151, 204, 78));
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(Color.TRANSPARENT);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawValues(false);//是否显示具体的值

        lineDataSet.setColor(Color.rgb(151, 204, 78));
        lineDataSet.setCircleColor(Color.rgb(151, 204, 78));
        lineDataSet.setCircleColorHole(Color.rgb(151, 204, 78));
        // The line is bound to the right axis, whose minimum and maximum are not set here, so the
        // library scales it to the line data and ymax only fixes the left axis.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);

        // CombinedData holds the bar data and the line data side by side, each stored through its
        // own setData overload.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);

        chart.setData(combinedData);

        //整个折线图是否可以用手势滑动
        chart.setTouchEnabled(true);
        //图表里面的内容是否可以移动
        chart.setDragEnabled(false);
        //x轴是否可以放大缩小
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

    }

    /**
     * Draws two filled lines from dataList1 and dataList2 on one LineChart, with horizontal limit
     * lines at avgValue and maxvalue; xzhou is rewritten as in the other methods.
     */
    public static void setCombinedData(final LineChart chart,
                                       final List<Float> dataList1, final List<Float> dataList2,
                                       double avgValue, double maxvalue, final List<Integer> xzhou) {
        Context context = chart.getContext();
        // x轴刻度重建为10的倍数，至少13个
        int len = 0;
        if (xzhou.size() <= 13) {
            len = 13;
        } else {
            len = xzhou.size();
        }
        xzhou.clear();
        for (int i = 0; i < len; i++) {
            xzhou.add(i * 10);
        }

        //设置动画  x轴的速度
        chart.animateX(2000);
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);

        float ymax = 0;
        for (int i = 0; i < dataList1.size(); i++) {
            if (ymax < dataList1.get(i)) {
                ymax = dataList1.get(i);
            }
        }
        for (int i = 0; i < dataList2.size(); i++) {
            if (ymax < dataList2.get(i)) {
                ymax = dataList2.get(i);
            }
        }
        // If maxvalue is above every data value, the ceiling becomes maxvalue plus 5 before
        // rounding, so the maximum limit line stays below the top: peak 30 with maxvalue 42 gives
        // 47, then ceil(9.4) × 5 = 50. Otherwise the data peak is used unchanged.
        if (ymax < maxvalue) {
            ymax = (float) maxvalue + 5;
        }
        ymax = (int) Math.ceil(ymax / 5.0) * 5;
        chart.getDescription().setText("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < dataList1.size() || value < dataList2.size()) {
                    return String.valueOf(xzhou.get((int) value));
                } else {
                    return "";
                }
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // The axis starts at 0, not -0.5, since there are no bars to pad; the first point of each
        // line sits on the left edge.
        xAxis.setAxisMinValue(0f);
        xAxis.setAxisMaxValue(xzhou.size());
        xAxis.setTextColor(Color.rgb(84, 199, 157));
        // One fewer label than xzhou values is requested, e.g. 12 for the minimum 13 values.
        xAxis.setLabelCount(xzhou.size() - 1);//标签个数
        xAxis.setGranularityEnabled(false);

        YAxis yAxisr = chart.getAxisRight();
        yAxisr.setEnabled(false);
        yAxisr.setDrawAxisLine(false);
        yAxisr.setDrawGridLines(false);
        yAxisr.setDrawLabels(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(true);
        yAxis.setSpaceTop(20f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextSize(14f);
        yAxis.setAxisMinValue(0f);
        yAxis.setAxisMaxValue(ymax);
        yAxis.setTextColor(Color.rgb(85, 85, 85));
        yAxis.setLabelCount(5);  //刻度线个数
        yAxis.setGranularityEnabled(true); //最小单元步长

        // Two limit lines on the left axis mark avgValue and maxvalue in different colours; empty
        // labels mean only the lines are drawn.
        LimitLine ll = new LimitLine((float) avgValue, "");
        ll.setLineColor(Color.rgb(151, 204, 78));
        ll.setLineWidth(2f);
        ll.setTextColor(Color.GRAY);
        ll.setTextSize(12f);
        yAxis.addLimitLine(ll);
        LimitLine ll2 = new LimitLine((float) maxvalue, "");
        ll2.setLineColor(Color.rgb(2, 254, 227));
        ll2.setLineWidth(2f);
        ll2.setTextColor(Color.GRAY);
        ll2.setTextSize(12f);
        yAxis.addLimitLine(ll2);

        ArrayList<Entry> yValues = new ArrayList<>();
        // Both series are indexed from 0, so item i of each list is drawn at the same x position
        // and labelled with xzhou value i.
        for (int i = 0; i < dataList1.size(); i++) {
            yValues.add(new Entry(i, dataList1.get(i)));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, null);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleHoleRadius(6.5f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setColor(Color.rgb(255, 198, 0));
        lineDataSet.setCircleColor(Color.rgb(255, 198, 0));
        lineDataSet.setCircleColorHole(Color.rgb(255, 198, 0));
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(Color.TRANSPARENT);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawValues(false);//是否显示具体的值

        // The first line is yellow with the average fill; the second, below, is orange-red with
        // the lower-average fill.
        lineDataSet.setFillDrawable(context.getResources().getDrawable(R.drawable.bg_average));


        ArrayList<Entry> yValues2 = new ArrayList<>();
        for (int i = 0; i < dataList2.size(); i++) {
            yValues2.add(new Entry(i, dataList2.get(i)));
        }

        LineDataSet lineDataSet2 = new LineDataSet(yValues2, null);
        lineDataSet2.setLineWidth(2f);
        lineDataSet2.setCircleHoleRadius(6.5f);
        lineDataSet2.setCircleRadius(2f);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setCircleColorHole(Color.rgb(240, 90, 0));
        lineDataSet2.setColor(Color.rgb(240, 90, 0));
        lineDataSet2.setCircleColor(Color.rgb(240, 90, 0));
        lineDataSet2.setCircleColorHole(Color.rgb(240, 90, 0));
        lineDataSet2.setHighlightEnabled(true);
        lineDataSet2.setHighLightColor(Color.TRANSPARENT);
        lineDataSet2.setDrawFilled(true);
        lineDataSet2.setDrawValues(false);//是否显示具体的值
        lineDataSet2.setFillDrawable(context.getResources().getDrawable(R.drawable.bg_lower_average));

        // Both data sets use the left axis by default, so they share the 0 to ymax scale and the
        // two limit lines.
        LineData lineData = new LineData(lineDataSet, lineDataSet2);
        chart.setData(lineData);
        chart.setSelected(true);
        //整个折线图是否可以用手势滑动
        chart.setTouchEnabled(true);
        //图表里面的内容是否可以移动
        chart.setDragEnabled(false);
        //x轴是否可以放大缩小
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

    }


    /**
     * Draws stacked bars from arrayListBar and arrayListBar2 against the left axis and a line from
     * arrayListLin against the right axis; each axis gets its own ceiling, and xzhou is rewritten
     * as in the other methods.
     */
    public static void setCombinedData(final CombinedChart chart,
                                       final List<Float> arrayListLin, final List<Float> arrayListBar, final List<Float> arrayListBar2,
                                       final List<Integer> xzhou, String xunit, String yunit, String yrunit) {

        int len = 0;
        //设置动画  x轴的速度
        chart.animateX(2000);
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);

        // x轴刻度重建为10的倍数，至少13个
        if (xzhou.size() <= 13) {
            len = 13;
        } else {
            len = xzhou.size();
        }
        xzhou.clear();
        for (int i = 0; i < len; i++) {
            xzhou.add(i * 10);
        }

        float ymax = 0;
        for (int i = 0; i < arrayListLin.size(); i++) {
            if (ymax < arrayListLin.get(i)) {
                ymax = arrayListLin.get(i);
            }
        }
        // ymax here is the line's peak alone, rounded up to a multiple of five, e.g. 17.5 gives
        // 20; it is applied to the right axis, which the line uses.
        ymax = (float) (Math.ceil(ymax / 5.0) * 5.0);

        float yrmax = 0;
        // yrmax is the tallest stack, the largest sum of the two bar values at one index: 12 + 9 =
        // 21 rounds up to 25. arrayListBar2 is read at every index of arrayListBar, so it must
        // have at least as many items.
        for (int i = 0; i < arrayListBar.size(); i++) {
            if (yrmax < (arrayListBar.get(i) + arrayListBar2.get(i)))
                yrmax = (arrayListBar.get(i) + arrayListBar2.get(i));
        }
        yrmax = (float) (Math.ceil(yrmax / 5.0) * 5.0);

        chart.getDescription().setText("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A label is shown for any position below the length of any of the three lists;
                // later positions are blank.
                if (value < arrayListBar.size()
                        || value < arrayListBar2.size()
                        || value < arrayListLin.size()) {
                    return String.valueOf(xzhou.get((int) value));
                } else {
                    return "";
                }
            }

        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(xzhou.size());
        xAxis.setTextColor(Color.rgb(84, 199, 157));
        xAxis.setLabelCount(xzhou.size());//标签个数
        xAxis.setGranularityEnabled(true);

        YAxis yAxisr = chart.getAxisRight();
        yAxisr.setDrawAxisLine(false);
        yAxisr.setDrawGridLines(false);
        // The right axis is turned back on with labels, and its text takes the line's green, so
        // that scale reads against the line.
        yAxisr.setEnabled(true);
        yAxisr.setDrawAxisLine(true);
        yAxisr.setDrawGridLines(false);
        yAxisr.setDrawLabels(true);
        yAxisr.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });
        yAxisr.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisr.setTextSize(12f);
        yAxisr.setAxisMinimum(0f);
        // The right axis runs from 0 to the line's rounded peak, while the left axis below runs
        // from 0 to the tallest rounded stack.
        yAxisr.setAxisMaximum(ymax);
        yAxisr.setTextColor(Color.rgb(151, 204, 78));
        yAxisr.setLabelCount(5);
        yAxisr.setGranularityEnabled(true);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(true);
        yAxis.setSpaceTop(20f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(yrmax);
        // Left-axis text takes the lower bar segment's colour, tying that scale to the stacked
        // bars.
        yAxis.setTextColor(Color.rgb(255, 198, 0));
        yAxis.setLabelCount(5);
        yAxis.setGranularityEnabled(true);

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        for (int i = 0; i < arrayListBar.size(); i++) {
            // Each entry carries a two-value array, drawn as one stacked bar with the arrayListBar
            // value at the bottom and the arrayListBar2 value on top; the two colours below are
            // applied to the segments in that order.
            entries1.add(new BarEntry(i, new float[]{arrayListBar.get(i), arrayListBar2.get(i)}));
        }
        BarDataSet barDataSet1 = new BarDataSet(entries1, "barDataSet1");
        barDataSet1.setColors(new int[]{Color.rgb(255, 198, 0), Color.rgb(255, 255, 0)});
        barDataSet1.setHighlightEnabled(false);
        barDataSet1.setHighLightAlpha(255);
        barDataSet1.setHighLightColor(Color.rgb(84, 199, 157));
        barDataSet1.setDrawValues(false);//是否显示具体的值
        // Binding the bars to the left axis pairs them with the yrmax range, while the line set
        // below is bound to the right axis.
        barDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        IBarDataSet[] iBarDataSets = new IBarDataSet[1];
        iBarDataSets[0] = barDataSet1;
        BarData barData = new BarData(iBarDataSets);
        barData.setBarWidth(0.9f);

        /* 添加折线图 */
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < arrayListLin.size(); i++) {
            yValues.add(new Entry(i, arrayListLin.get(i)));
        }

        LineDataSet lineDataSet = new LineDataSet(yValues, null);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleHoleRadius(6.5f);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleColorHole(Color.rgb(151, 204, 78));
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(Color.TRANSPARENT);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawValues(false);//是否显示具体的值

        lineDataSet.setColor(Color.rgb(151, 204, 78));
        lineDataSet.setCircleColor(Color.rgb(151, 204, 78));
        lineDataSet.setCircleColorHole(Color.rgb(151, 204, 78));
        // The line uses the right axis, so it is scaled against ymax, independent of the stack
        // heights.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);
        chart.setData(combinedData);

        //整个折线图是否可以用手势滑动
        chart.setTouchEnabled(true);
        //图表里面的内容是否可以移动
        chart.setDragEnabled(false);
        //x轴是否可以放大缩小
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
    }


    /**
     * Draws one bar series from yDatas on a BarChart, labelled from xAxisData, which this method
     * overwrites with multiples of ten.
     */
    public static void setBarChart(final BarChart chart, final List<Float> yDatas, final List<Integer> xAxisData) {
        chart.animateX(2000);
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);

        // x轴刻度重建为10的倍数，至少13个
        int len = 0;
        if (xAxisData.size() <= 13) {
            len = 13;
        } else {
            len = xAxisData.size();
        }
        // As in the combined methods, the old labels are discarded and replaced by 0, 10, … for at
        // least 13 slots.
        xAxisData.clear();
        for (int i = 0; i < len; i++) {
            xAxisData.add(i * 10);
        }

        float ymax = 0;
        for (int i = 0; i < yDatas.size(); i++) {
            if (ymax < yDatas.get(i)) {
                ymax = yDatas.get(i);
            }
        }
        // The tallest bar is rounded up to a multiple of five, e.g. 7 gives 10; without positive
        // values the axis maximum is 0.
        ymax = (int) Math.ceil(ymax / 5.0) * 5;
        chart.getDescription().setText("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);//设置轴启用或禁用 如果禁用以下的设置全部不生效
        xAxis.setDrawAxisLine(true);//设置x轴线，即每个底部刻度直接交接的线
        xAxis.setDrawGridLines(false);//设置是否显示网格线
        xAxis.setDrawLabels(true);//是否显示标签
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A label is shown only at positions holding a bar; the position is truncated to
                // an index into the rebuilt label list.
                if ((int) value < yDatas.size() && xAxisData.size() > 0) {
                    return String.valueOf(xAxisData.get((int) value));
                } else {
                    return "";
                }
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // The -0.5 start gives the first 0.9-wide bar half a slot of margin, and the end at the
        // label count keeps at least 13 slots.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(xAxisData.size());
        xAxis.setTextColor(Color.rgb(84, 199, 157));
        // One fewer label than label values is requested, e.g. 12 when the list holds 13.
        xAxis.setLabelCount(xAxisData.size() - 1);//标签个数
        xAxis.setGranularityEnabled(true);

        YAxis yAxisr = chart.getAxisRight();
        // The right axis is switched off, so the left axis from 0 to ymax is the only scale.
        yAxisr.setEnabled(false);
        yAxisr.setDrawAxisLine(false);
        yAxisr.setDrawGridLines(false);
        yAxisr.setDrawLabels(false);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(true);
        yAxis.setSpaceTop(20f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextSize(14f);
        yAxis.setAxisMinimum(0f);
        // The left axis stops exactly at the rounded peak, so the tallest bar reaches the top
        // unless its value was rounded up.
        yAxis.setAxisMaximum(ymax);
        yAxis.setTextColor(Color.rgb(85, 85, 85));
        yAxis.setLabelCount(5);
        yAxis.setGranularityEnabled(true);


        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

        for (int i = 0; i < yDatas.size(); i++) {
            entries1.add(new BarEntry(i, yDatas.get(i)));
        }
        Legend l = chart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);


        BarDataSet barDataSet1 = new BarDataSet(entries1, "barDataSet1");
        int[] colors = new int[1];
        colors[0] = Color.rgb(255, 255, 0);

        barDataSet1.setColors(colors);
        barDataSet1.setHighLightAlpha(255);
        barDataSet1.setHighLightColor(Color.rgb(255, 255, 0));
        BarData barData = new BarData(barDataSet1);
        // A bar width of 0.9 leaves a 0.1 gap between neighbouring bars.
        barData.setBarWidth(0.9f);

        // Turning off value drawing after setData still takes effect, since the flag is read when
        // the chart draws.
        chart.setData(barData);
        //是否显示数值
        barDataSet1.setDrawValues(false);
        //整个折线图是否可以用手势滑动
        chart.setTouchEnabled(true);
        //图表里面的内容是否可以移动
        chart.setDragEnabled(false);
        //x轴是否可以放大缩小
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
    }


}
