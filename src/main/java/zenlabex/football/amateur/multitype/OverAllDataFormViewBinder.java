/*
 * Renders one data dimension as a card with its label, its unit in parentheses, an icon, a line
 * chart of its values and a detail button. On every bind, ChartTool.setLinerChart draws the item's
 * values and level onto the row's LineChart. The button opens TypeDataDetailActivity with the
 * label, unit and dimension id of the bound item.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.pellenor.library.imageloader.ZenlabexImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.DimentionDataItem;
import zenlabex.football.amateur.mvp.ui.data.TypeDataDetailActivity;
import zenlabex.football.amateur.tool.ChartTool;

public class OverAllDataFormViewBinder extends ItemViewBinder<DimentionDataItem, OverAllDataFormViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_over_all_data_form, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final DimentionDataItem dataItem) {
        holder.tv_title.setText(dataItem.getLabel());
        // Wraps the unit in parentheses, so a unit of "km" is shown as "(km)".
        holder.tv_unit.setText("(" + dataItem.getUnit() + ")");
        ZenlabexImageLoader.loadImage(holder.iv_icon, dataItem.getIcon());

        // The chart is redrawn on each bind because the LineChart belongs to a reused row and
        // would otherwise show the previous dimension's data.
        ChartTool.setLinerChart(holder.line_chart, dataItem.getValues(), dataItem.getLevel(), 1);
        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypeDataDetailActivity.start(v.getContext(), dataItem.getLabel(), dataItem.getUnit(), dataItem.getDimensionId());
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_title;
        TextView tv_unit;
        LineChart line_chart;
        /**
         * Held as a plain View, so any view type in the layout can act as the detail button; it
         * only needs a click listener.
         */
        View btn_detail;


        ViewHolder(View itemView) {
            super(itemView);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            line_chart = (LineChart) itemView.findViewById(R.id.line_chart);
            btn_detail = itemView.findViewById(R.id.btn_detail);
        }
    }
}
