/*
 * Binds ClubInfo entries to rows from item_team showing logo, name, member count, leader name,
 * province and city, and a category badge. The listener passed to the constructor may be null;
 * when set, it receives the whole ClubInfo when a row is tapped.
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
import zenlabex.football.amateur.bean.ClubInfo;
import zenlabex.football.amateur.tool.AreaTool;

public class TeamViewBinder extends ItemViewBinder<ClubInfo, TeamViewBinder.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public TeamViewBinder(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_team, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ClubInfo club) {
        ZenlabexImageLoader.loadImage(holder.iv_logo, club.getLogo());
        holder.tv_name.setText(club.getClubname());
        // The member count is shown with a unit suffix appended after the number.
        holder.tv_member.setText(club.getMembercount() + "人");
        holder.tv_captain.setText(club.getLeadername());
        // Province and city codes go through Integer.valueOf and AreaTool and are joined by a
        // space. A NumberFormatException from either one blanks the whole address rather than
        // showing half of it.
        try {
            holder.tv_address.setText(AreaTool.getProvince(Integer.valueOf(club.getProvince()))
                    + " "
                    + AreaTool.getCity(Integer.valueOf(club.getCity())));
        }catch (NumberFormatException e){
            //无地址
            holder.tv_address.setText("");
        }
        // Categories 1 and 2 use the teenager badge background and 11 to 13 the adult one, each
        // with its own label. Any other value falls back to the adult background with the same
        // amateur label as 11.
        switch (club.getCategory()) {
            case 1:
                holder.v_game_type.setBackgroundResource(R.drawable.bg_team_type_teenager);
                holder.tv_team_type.setText(R.string.team_type_campus);
                break;
            case 2:
                holder.v_game_type.setBackgroundResource(R.drawable.bg_team_type_teenager);
                holder.tv_team_type.setText(R.string.team_type_teenagers);
                break;
            case 11:
                holder.v_game_type.setBackgroundResource(R.drawable.bg_team_type_adult);
                holder.tv_team_type.setText(R.string.team_type_amateur);
                break;
            case 12:
                holder.v_game_type.setBackgroundResource(R.drawable.bg_team_type_adult);
                holder.tv_team_type.setText(R.string.team_type_enterprise);
                break;
            case 13:
                holder.v_game_type.setBackgroundResource(R.drawable.bg_team_type_adult);
                holder.tv_team_type.setText(R.string.team_type_club);
                break;
            default:
                holder.v_game_type.setBackgroundResource(R.drawable.bg_team_type_adult);
                holder.tv_team_type.setText(R.string.team_type_amateur);
                break;
        }

        // Taps are dropped when no listener was given. The final club is captured, so a recycled
        // row reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(club);
                }
            }
        });
    }

    /**
     * A single callback that receives the tapped row's club.
     */
    public interface OnItemClickListener {
        void onItemClick(ClubInfo clubInfo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_address;
        TextView tv_captain;
        TextView tv_member;
        TextView tv_team_type;
        View v_game_type;

        /**
         * Views are found once per holder, so each bind only sets content.
         */
        ViewHolder(View itemView) {
            super(itemView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_captain = itemView.findViewById(R.id.tv_captain);
            tv_member = itemView.findViewById(R.id.tv_member);
            tv_team_type = itemView.findViewById(R.id.tv_team_type);
            v_game_type = itemView.findViewById(R.id.v_game_type);
        }
    }
}
