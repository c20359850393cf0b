/*
 * Binds one points-history entry to a row of the integral history list, inflating
 * item_integral_history and filling in its event title, formatted time and signed value. Rows
 * alternate between two background drawables by adapter position, and positive values get a
 * leading plus sign.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.MyIntegralResult;
import zenlabex.football.amateur.tool.TimeTool;

public class IntegralHistoryViewBinder
        extends ItemViewBinder<MyIntegralResult.HistoryBean, IntegralHistoryViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_integral_history, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MyIntegralResult.HistoryBean integral) {
        // The background is chosen on every bind because a recycled row keeps its previous
        // drawable. Position 0 takes the even drawable, 1 the odd one, 2 the even one again.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_integral_even);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_integral_odd);
        }
        holder.tv_title.setText(integral.getEvent());
        holder.tv_time.setText(TimeTool.getShowDateTime(integral.getTime()));

        // Only strictly positive values get "+": 5 shows "+5", while 0 shows "0" and -3 keeps its
        // own minus as "-3".
        if (integral.getValue() > 0) {
            holder.tv_number.setText("+" + String.valueOf(integral.getValue()));
        } else {
            holder.tv_number.setText(String.valueOf(integral.getValue()));
        }
    }

    /**
     * Looks up the three text views once, when the holder is created, so that each bind skips the
     * view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;

        TextView tv_number;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }
}
