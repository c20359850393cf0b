/*
 * Binds Province items into a multitype RecyclerView list as single text rows and hands a tapped
 * province to OnProvinceSelectedListener. The style from the constructor decides two things: the
 * inflated layout when a holder is made, and whether alternating backgrounds are applied when it
 * is bound. A null listener is allowed and makes taps do nothing.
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
import zenlabex.football.amateur.bean.Province;

/**
 * Province row. Style 1 is a striped row of the province page, style 2 a plain row of a popup list.
 */
public class ProvinceViewBinder extends ItemViewBinder<Province, ProvinceViewBinder.ViewHolder> {

    /**
     * Only STYLE_POPUP changes the layout to item_area_pop. Any other value, including one outside
     * 1 and 2, inflates item_area, and only STYLE_PAGE adds stripes.
     */
    private static final int STYLE_PAGE = 1;
    private static final int STYLE_POPUP = 2;

    private final int style;
    private final OnProvinceSelectedListener listener;

    public ProvinceViewBinder(int style, OnProvinceSelectedListener listener) {
        this.style = style;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(style == STYLE_POPUP ? R.layout.item_area_pop : R.layout.item_area, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Province province) {
        if (style == STYLE_PAGE) {
            // Striping follows the adapter position: 0 gets bg_item_odd, 1 gets bg_item_even, and
            // so on. It has to be set on each bind because a recycled holder keeps its old
            // background.
            holder.itemView.setBackgroundResource(getPosition(holder) % 2 == 0 ? R.drawable.bg_item_odd : R.drawable.bg_item_even);
        }
        holder.tvTitle.setText(province.getProvince());
        // A new click listener on every bind makes the tap report the province this recycled row
        // now displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProvinceSelected(province);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Both row layouts are a bare TextView.
            tvTitle = (TextView) itemView;
        }
    }

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(Province province);
    }
}
