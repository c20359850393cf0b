/*
 * Binds ranking list entries to rows inflated from item_ranking, each showing an icon and a name
 * on an alternating background. onCreateViewHolder inflates the row and the holder looks up its
 * views once; onBindViewHolder fills them for each item and makes a tap open RankDetailActivity
 * for that entry's rank id.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.RankListResult;
import zenlabex.football.amateur.mvp.ui.discover.RankDetailActivity;

public class RankingViewBinder extends ItemViewBinder<RankListResult.RankListBean, RankingViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_ranking, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RankListResult.RankListBean bean) {
        // Even adapter positions (0, 2, 4, ...) get bg_item_odd and odd ones get bg_item_even.
        // Both branches set a background, so a recycled row never keeps the stripe of the item it
        // showed before.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_odd);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_even);
        }

        ZenlabexImageLoader.loadImage(holder.iv_icon, bean.getIcon1());
        holder.tv_title.setText(bean.getRankname());

        // A new listener is set on every bind, so a recycled row opens the item it now shows. The
        // bean is captured through the final parameter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankDetailActivity.start(v.getContext(), bean.getRankid());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
