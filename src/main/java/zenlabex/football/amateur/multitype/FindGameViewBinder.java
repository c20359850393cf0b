/*
 * Binds a found game to a list row showing stadium, start time, district, cost, sponsor and a
 * payment-type icon, and opens the game's detail screen on tap. Each label is built from a string
 * resource, then ": ", then the bean value. TimeTool produces the time text and AreaTool the
 * district text.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.mvp.ui.game.detail.person.PersonGameDetailActivity;
import zenlabex.football.amateur.tool.AreaTool;
import zenlabex.football.amateur.tool.TimeTool;

/**
 * 搜索比赛列表item ViewBinder
 */
public class FindGameViewBinder extends ItemViewBinder<GameList.GameBean, FindGameViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_find_game, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final GameList.GameBean bean) {
        // Even positions (0, 2, ...) get bg_item_even and odd positions get bg_item_odd.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_even);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_odd);
        }

        // All four labels read their prefixes through the item view's context, so they resolve
        // against the current resource configuration.
        String startTimeStr = holder.itemView.getContext().getString(R.string.find_game_start_time) + ": "
                + TimeTool.getShowDateTime(bean.getGametime().getPlan());
        // The district is stored as text and parsed with Integer.parseInt before the lookup. A
        // non-numeric value throws NumberFormatException and fails the bind.
        String locationStr = holder.itemView.getContext().getString(R.string.find_game_location) + ": "
                + AreaTool.getArea(Integer.parseInt(bean.getGamelocation().getGamelocationdistrict()));
        String costStr = holder.itemView.getContext().getString(R.string.game_cost) + ": " + bean.getLocationcost();
        String sponsor = holder.itemView.getContext().getString(R.string.game_sponsor) + ": " + bean.getGamecreator().getNick();

        holder.tvStadiumName.setText(bean.getGamelocation().getGamelocationname());
        holder.tvStartTime.setText(startTimeStr);
        holder.tvLocation.setText(locationStr);
        holder.tvCost.setText(costStr);
        holder.tvSponsor.setText(sponsor);

        // Putting the constant first keeps a null option from throwing. "aa" gets the AA icon and
        // "free" gets the all-paid icon. Anything else, including null, clears the image so a
        // recycled row shows none.
        if ("aa".equals(bean.getGameoption())) {
            holder.ivCostType.setImageResource(R.drawable.ic_pay_type_aa);
        } else if ("free".equals(bean.getGameoption())){
            holder.ivCostType.setImageResource(R.drawable.ic_pay_type_all);
        } else {
            holder.ivCostType.setImageDrawable(null);
        }

        // The listener captures this bean and passes only its game id to the detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context comes from the row view, so the detail screen is started from
                // whatever screen hosts the list.
                PersonGameDetailActivity.start(holder.itemView.getContext(), bean.getGameid());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStadiumName, tvStartTime, tvLocation, tvCost, tvSponsor;
        ImageView ivOfficial, ivCostType;

        ViewHolder(View itemView) {
            super(itemView);
            tvStadiumName = (TextView) itemView.findViewById(R.id.tv_stadium_name);
            tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
            tvSponsor = (TextView) itemView.findViewById(R.id.tv_sponsor);
            ivOfficial = (ImageView) itemView.findViewById(R.id.iv_official);
            ivCostType = (ImageView) itemView.findViewById(R.id.iv_cost_type);
        }
    }
}
