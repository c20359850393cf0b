/*
 * Binds the header of the overall data screen, passing its dimension types, overall value and
 * per-type values to an OverAllDataHeaderView along with a type-click listener supplied at
 * construction. A flag on the binder makes the first bind select type 0. Later binds leave the
 * selection alone until setIsSetDefault(false) is called.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.OverAllDataHead;
import zenlabex.football.amateur.mvp.ui.widget.OverAllDataHeaderView;

public class OverAllDataHeaderViewBinder extends ItemViewBinder<OverAllDataHead, OverAllDataHeaderViewBinder.ViewHolder> {

    private OverAllDataHeaderView.OnTypeClickListener mOnTypeClickListener;

    public OverAllDataHeaderViewBinder(OverAllDataHeaderView.OnTypeClickListener listener) {
        mOnTypeClickListener = listener;
    }

    /**
     * Belongs to the binder, not to a holder, so once the first bind sets it, no other header bind
     * selects a default.
     */
    private boolean isSetDefault = false;

    /**
     * When false, the next bind selects the first type as default.
     */
    public void setIsSetDefault(boolean isSetDefault) {
        this.isSetDefault = isSetDefault;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_over_all_data_header, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final OverAllDataHead overAllDataHead) {

        holder.headerView.setTypes(overAllDataHead.getDimensionTypes());
        holder.headerView.setOnTypeClickListener(mOnTypeClickListener);
        holder.headerView.setValue(overAllDataHead.getValue());
        holder.headerView.setTypeValues(overAllDataHead.getTypeValues());
        // Without this guard, each rebind, such as after the data is refreshed, would call
        // setSelectedType(0) again.
        if (!isSetDefault) {
            holder.headerView.setSelectedType(0);
            isSetDefault = true;
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        OverAllDataHeaderView headerView;

        ViewHolder(View itemView) {
            super(itemView);
            headerView = (OverAllDataHeaderView) itemView.findViewById(R.id.headerView);
        }
    }
}
