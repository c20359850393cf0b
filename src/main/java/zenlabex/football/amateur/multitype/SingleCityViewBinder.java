/*
 * Binds City items to single TextView rows from item_area, showing the city name and passing taps
 * to the onItemClickListener inherited from AbsItemViewBinder. The mode given to the constructor
 * decides whether rows are striped by position.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.City;

public class SingleCityViewBinder extends AbsItemViewBinder<City, SingleCityViewBinder.ViewHolder> {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SEARCH = 2;

    /**
     * This is fixed at construction. Only TYPE_NORMAL is tested, so TYPE_SEARCH or any other value
     * leaves row backgrounds as inflated.
     */
    private int type;

    public SingleCityViewBinder(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_area, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final City city) {
        if (TYPE_NORMAL == type) {
            // Position 0 gets bg_item_odd, position 1 gets bg_item_even, and so on alternating.
            if (holder.getAdapterPosition() % 2 == 0) {
                holder.itemView.setBackgroundResource(R.drawable.bg_item_odd);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_item_even);
            }
        }

        holder.tvTitle.setText(city.getCity());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, city);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_area is itself the TextView, so the row view is cast directly
            // instead of searched.
            tvTitle = (TextView) itemView;
        }
    }
}
