/*
 * Builds a header with a screen-wide square holding a radar chart, six type labels placed around
 * it, a large number readout and a three-row colour legend. The constructor inflates the layout,
 * then looks up the views, then positions the labels, then adds the legend. layoutButton must
 * follow initView because it moves the label views that initView finds. Callers fill the labels
 * with setTypes, the chart with setTypeValues and the number with setValue. Tapping a label
 * selects it, shrinks it and passes the tap to the registered OnTypeClickListener, with the
 * label's tag holding its type id.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.pellenor.library.util.ViewUtils;

import java.util.List;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.DimensionType;
import zenlabex.football.amateur.tool.ChartTool;
import zenlabex.football.amateur.tool.TypeFaceTool;

public class OverAllDataHeaderView extends FrameLayout implements View.OnClickListener {

    private RadarChart radar_chart;

    /**
     * The six type labels. tvN shows entry N-1 of the list given to setTypes, and layoutButton
     * places each one at a fixed spot around the chart.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;

    private TextView tv_value;

    /**
     * Set through setOnTypeClickListener and may stay null, in which case a tap only changes the
     * selection look.
     */
    private OnTypeClickListener mOnTypeClickListener;

    /**
     * Legend container. addValueTipsView fills it once, and clearButtonBackground empties and
     * hides it.
     */
    private LinearLayout ll_wrap_value_tip;


    public OverAllDataHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public OverAllDataHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverAllDataHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root must come first, or the findViewById calls in
        // initView and addValueTipsView would find nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_header_data_all, this);
        initView();
        layoutButton();
        addValueTipsView();
    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);

        tv_value = (TextView) findViewById(R.id.tv_value);

        radar_chart = (RadarChart) findViewById(R.id.radar_chart);

        tv_value.setTypeface(TypeFaceTool.getNumberTypeFace(getContext()));

        RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.rl_header);

        DisplayMetrics displayMetrics =
                getResources().getDisplayMetrics();

        int screen_width = displayMetrics.widthPixels;

        // Forces the chart area to a square as wide as the screen. layoutButton computes label
        // positions from the same screen width, so the two must agree.
        rl_header.setLayoutParams(new LinearLayout.LayoutParams(screen_width, screen_width));

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
    }


    private void addValueTipsView() {
        ll_wrap_value_tip = (LinearLayout) findViewById(R.id.ll_wrap_value_tip);

        // Width 0 with weight 1 splits the row into three equal columns. The same params object is
        // passed to all three rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        ll_wrap_value_tip.addView(getValueTipsView(getContext().getString(R.string.data_better_than_average), ContextCompat.getColor(getContext(), R.color.lineChartGreen)), layoutParams);
        ll_wrap_value_tip.addView(getValueTipsView(getContext().getString(R.string.data_equal_to_average), ContextCompat.getColor(getContext(), R.color.lineChartYellow)), layoutParams);
        ll_wrap_value_tip.addView(getValueTipsView(getContext().getString(R.string.data_worse_than_average), ContextCompat.getColor(getContext(), R.color.lineChartOrange)), layoutParams);
    }

    private LinearLayout getValueTipsView(String text, int color) {
        // Each row is a 24dp circle with a black fill and a 5dp ring in the given colour, followed
        // by 14sp text in that colour placed 10dp to its right.
        int iv_width = ViewUtils.dp2px(getContext(), 24);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(ViewUtils.dp2px(getContext(), 5), color);
        drawable.setColor(Color.BLACK);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(iv_width, iv_width));
        imageView.setImageDrawable(drawable);

        TextView textView = new TextView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ViewUtils.dp2px(getContext(), 10), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(color);

        textView.setText(text);

        linearLayout.addView(imageView);
        linearLayout.addView(textView);

        return linearLayout;
    }

    private void layoutButton() {
        DisplayMetrics displayMetrics =
                getResources().getDisplayMetrics();
        int screen_width = displayMetrics.widthPixels;

        float tv_width = getResources().getDimension(R.dimen.data_radar_tv_width);
        float tv_height = getResources().getDimension(R.dimen.data_radar_tv_height);
        float margin = getResources().getDimension(R.dimen.data_radar_margin);

        int gap = ViewUtils.dp2px(getContext(), 3);

        // The radar area is the screen width minus the margin on both sides. Example: a 1080px
        // screen with a 60px margin gives radar_width 960, so tv2 sits at x = 60 + 0.93358874 *
        // 960 + gap, about 956 + gap.
        float radar_width = screen_width - 2 * margin;

        // The top and bottom labels are centred horizontally. The top one ends gap above the
        // margin line, and the bottom one starts gap below screen_width - margin.
        tv1.setX(screen_width / 2f - tv_width / 2);
        tv1.setY(margin - tv_height - gap);

        // Right-side labels start gap to the right of their point. Left-side labels (tv5, tv6)
        // subtract tv_width so that they end gap to the left. Upper labels subtract tv_height so
        // that their bottom edge sits gap above the point.
        tv2.setX(margin + 0.93358874f * radar_width + gap);
        tv2.setY(margin + 0.25542784f * radar_width - tv_height - gap);

        tv3.setX(margin + 0.93358874f * radar_width + gap);
        tv3.setY(margin + 0.752235f * radar_width + gap);

        tv4.setX(screen_width / 2f - tv_width / 2);
        tv4.setY(screen_width - margin + gap);

        tv5.setX(margin + 0.07662835f * radar_width - tv_width - gap);
        tv5.setY(margin + 0.752235f * radar_width + gap);

        tv6.setX(margin + 0.07662835f * radar_width - tv_width - gap);
        tv6.setY(margin + 0.25542784f * radar_width - tv_height - gap);
    }

    public void setTypes(List<DimensionType> typeList) {
        // A list that is not exactly six long leaves the labels untouched. The tag stores the type
        // id, so the listener, which receives the tapped view, can read the id back.
        if (typeList.size() == 6) {
            tv1.setText(typeList.get(0).getTypelabel());
            tv1.setTag(typeList.get(0).getTypeid());

            tv2.setText(typeList.get(1).getTypelabel());
            tv2.setTag(typeList.get(1).getTypeid());

            tv3.setText(typeList.get(2).getTypelabel());
            tv3.setTag(typeList.get(2).getTypeid());

            tv4.setText(typeList.get(3).getTypelabel());
            tv4.setTag(typeList.get(3).getTypeid());

            tv5.setText(typeList.get(4).getTypelabel());
            tv5.setTag(typeList.get(4).getTypeid());

            tv6.setText(typeList.get(5).getTypelabel());
            tv6.setTag(typeList.get(5).getTypeid());
        }
    }

    public void setTypeValues(List<Integer> typeValues) {
        // Passes the values unchanged to ChartTool.setRadarChart along with the radar chart view.
        ChartTool.setRadarChart(radar_chart, typeValues);
    }

    public void setSelectedType(int index) {
        // Only index 0 has an effect. It runs the tv1 tap path, so tv1 is selected and the
        // listener, if one is set, is notified just as for a real tap. Other indices do nothing.
        if (index == 0) {
            onClick(tv1);
        }
    }

    public void setValue(int value) {
        tv_value.setText(String.valueOf(value));
    }

    public void clearButtonBackground() {
        // Besides dropping the label backgrounds, this removes the legend rows and hides their
        // container. addValueTipsView runs only from the constructor, so the legend stays gone for
        // the life of this view.
        tv1.setBackgroundDrawable(null);
        tv2.setBackgroundDrawable(null);
        tv3.setBackgroundDrawable(null);
        tv4.setBackgroundDrawable(null);
        tv5.setBackgroundDrawable(null);
        tv5.setBackgroundDrawable(null);
        tv6.setBackgroundDrawable(null);
        ll_wrap_value_tip.removeAllViews();
        ll_wrap_value_tip.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Every case resets all six labels first, so afterwards one label is selected and shrunk
        // to 90%. Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.tv1:
                clearStatus();
                tv1.setSelected(true);
                tv1.setScaleX(0.9f);
                tv1.setScaleY(0.9f);

                if (mOnTypeClickListener != null) {
                    mOnTypeClickListener.onTypeClick(v);
                }
                break;
            case R.id.tv2:
                clearStatus();
                tv2.setSelected(true);
                tv2.setScaleX(0.9f);
                tv2.setScaleY(0.9f);

                if (mOnTypeClickListener != null) {
                    mOnTypeClickListener.onTypeClick(v);
                }
                break;
            case R.id.tv3:
                clearStatus();
                tv3.setSelected(true);
                tv3.setScaleX(0.9f);
                tv3.setScaleY(0.9f);

                if (mOnTypeClickListener != null) {
                    mOnTypeClickListener.onTypeClick(v);
                }
                break;
            case R.id.tv4:
                clearStatus();
                tv4.setSelected(true);
                tv4.setScaleX(0.9f);
                tv4.setScaleY(0.9f);

                if (mOnTypeClickListener != null) {
                    mOnTypeClickListener.onTypeClick(v);
                }
                break;
            case R.id.tv5:
                clearStatus();
                tv5.setSelected(true);
                tv5.setScaleX(0.9f);
                tv5.setScaleY(0.9f);

                if (mOnTypeClickListener != null) {
                    mOnTypeClickListener.onTypeClick(v);
                }
                break;
            case R.id.tv6:
                clearStatus();
                tv6.setSelected(true);
                tv6.setScaleX(0.9f);
                tv6.setScaleY(0.9f);

                if (mOnTypeClickListener != null) {
                    mOnTypeClickListener.onTypeClick(v);
                }
                break;
        }
    }

    /**
     * Returns all six labels to the unselected look: selection off and scale back to 1.
     */
    private void clearStatus() {
        tv1.setSelected(false);
        tv2.setSelected(false);
        tv3.setSelected(false);
        tv4.setSelected(false);
        tv5.setSelected(false);
        tv6.setSelected(false);

        tv1.setScaleX(1f);
        tv1.setScaleY(1f);

        tv2.setScaleX(1f);
        tv2.setScaleY(1f);

        tv3.setScaleX(1f);
        tv3.setScaleY(1f);

        tv4.setScaleX(1f);
        tv4.setScaleY(1f);

        tv5.setScaleX(1f);
        tv5.setScaleY(1f);

        tv6.setScaleX(1f);
        tv6.setScaleY(1f);
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        mOnTypeClickListener = onTypeClickListener;
    }

    /**
     * Callback for label taps. The view passed is the tapped TextView, whose tag is the type id
     * set by setTypes, or null if setTypes never ran with six entries.
     */
    public interface OnTypeClickListener {
        void onTypeClick(View view);
    }
}
