/*
 * Base for multitype binders that hand row clicks to a callback typed to the bound item;
 * subclasses read the protected field while binding.
 */
package zenlabex.football.amateur.multitype;

import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.listener.OnItemClickListener;

public abstract class AbsItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T,VH> {

    protected OnItemClickListener<T> onItemClickListener;

    /**
     * Returns this so the setter can be chained after construction.
     */
    public AbsItemViewBinder<T,VH> setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
