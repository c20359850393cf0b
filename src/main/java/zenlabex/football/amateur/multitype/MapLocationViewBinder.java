/*
 * Shows a map location as a list row with its name and a "city district" address line, and reports
 * taps to a listener given at construction. The binder holds that one listener and attaches a
 * fresh click handler on each bind, so the handler always refers to the location the row currently
 * shows.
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
import zenlabex.football.amateur.bean.MapLocation;

public class MapLocationViewBinder extends ItemViewBinder<MapLocation, MapLocationViewBinder.ViewHolder> {

    /**
     * Set once in the constructor, and called with the bound location whenever any row is clicked.
     */
    private final OnItemClickListener onItemClickListener;

    public MapLocationViewBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_map_location, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final MapLocation mapLocation) {
        holder.tv_name.setText(mapLocation.getName());
        // City and district are joined by a single space in one text view.
        holder.tv_address.setText(mapLocation.getCity() + " " + mapLocation.getDistrict());
        // A new listener is set on each bind so that a recycled row reports its current location
        // rather than the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(mapLocation);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_address;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(MapLocation mapLocation);
    }
}
