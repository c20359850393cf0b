/*
 * Binds team members to rows with avatar, nick and club number, and in any mode other than 0 lets
 * a tap toggle the member's attendance. The tap writes attend (1 or 0) back onto the TeamMember
 * object itself and then notifies the optional OnItemChooseListener, so the caller reads the final
 * choices from its own list.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.TeamMember;

public class ChooseGameMemberViewBinder extends ItemViewBinder<TeamMember, ChooseGameMemberViewBinder.ViewHolder> {

    /**
     * The initial -1 is always replaced by the constructor argument. Only the value 0 changes
     * behaviour.
     */
    private int mode = -1;
    private OnItemChooseListener mOnItemChooseListener;

    public ChooseGameMemberViewBinder(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_choose_game_member, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final TeamMember teamMember) {
        // The background alternates by adapter position. Odd positions such as 1 and 3 use the
        // even drawable, and 0 and 2 use the odd one.
        if (holder.getAdapterPosition() % 2 != 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_team_member_even);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_team_member_odd);
        }

        ZenlabexImageLoader.loadImage(holder.iv_avatar, teamMember.getIcon());
        holder.tv_name.setText(teamMember.getNick());
        holder.tv_number.setText(teamMember.getNumberinclub());

        // mode 0 is view-only: no choosing
        if (mode != 0) {
            // The checkbox state comes from attend, so a recycled holder shows this member's value
            // rather than the previous row's.
            holder.checkbox.setChecked(teamMember.getAttend() == 1);
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled first and attend is derived from its new state, so an
                    // unchecked box becomes checked and attend becomes 1.
                    holder.checkbox.setChecked(!holder.checkbox.isChecked());
                    teamMember.setAttend(holder.checkbox.isChecked() ? 1 : 0);
                    // The listener is optional. Without one, the change is only stored on
                    // teamMember.
                    if (mOnItemChooseListener != null) {
                        mOnItemChooseListener.onChooseChanged(teamMember);
                    }
                }
            });
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number, tv_name, tv_position;
        ImageView iv_avatar;
        CheckBox checkbox;

        ViewHolder(View itemView) {
            super(itemView);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Can be set at any time, because taps read the field when they happen rather than when the
     * row was bound.
     */
    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.mOnItemChooseListener = onItemChooseListener;
    }

    public interface OnItemChooseListener {
        void onChooseChanged(TeamMember teamMember);
    }
}
