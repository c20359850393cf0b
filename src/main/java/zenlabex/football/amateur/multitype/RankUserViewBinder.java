/*
 * Shows one ranked user as a row with a rank number, nickname, formatted value plus unit and
 * avatar, and opens that user's profile on tap. The rank comes from the adapter position, and the
 * first three ranks get a highlighted number style. The unit string is shared by every row and is
 * set through setUnit.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.RankResult;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;
import zenlabex.football.amateur.tool.ValueFormater;

public class RankUserViewBinder extends ItemViewBinder<RankResult.OthersBean, RankUserViewBinder.ViewHolder> {

    /**
     * Starts empty, so until setUnit is called, each value is followed only by a single space.
     */
    private String unit = "";

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_rank_user, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RankResult.OthersBean rankUser) {
        // Alternating backgrounds are set on every bind so that recycled rows match their new
        // position; position 0 gets bg_item_odd.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_odd);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_even);
        }
        holder.tv_name.setText(rankUser.getNick());
        // The raw value is converted to a Double and formatted by ValueFormater, then the unit is
        // appended after one space.
        holder.tv_value.setText(ValueFormater.format(Double.valueOf(rankUser.getValue())) + " " + unit);
        // The rank is the position plus one, so the first row shows 1 and the fourth shows 4.
        holder.tv_num.setText(String.valueOf(holder.getAdapterPosition() + 1));
        // Positions 0 to 2, which are ranks 1 to 3, get bold gold text at 20sp, and every later
        // row gets plain white text at 18sp. The else branch has to restore all three attributes
        // because a recycled top-three row would otherwise keep its gold styling.
        if (holder.getAdapterPosition() < 3) {
            holder.tv_num.getPaint().setFakeBoldText(true);
            holder.tv_num.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_gold));
            holder.tv_num.setTextSize(20);
        } else {
            holder.tv_num.getPaint().setFakeBoldText(false);
            holder.tv_num.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            holder.tv_num.setTextSize(18);
        }
        ZenlabexImageLoader.loadImage(holder.iv_icon, rankUser.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the bound user with the fixed code 1002, from the clicked
                // view's context.
                OtherPeopleInfoActivity.start(v.getContext(), rankUser.getUserid(), 1002);
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_value;

        TextView tv_num;

        ImageView iv_icon;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);

            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
