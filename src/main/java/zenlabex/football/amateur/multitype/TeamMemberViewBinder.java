/*
 * Binds team roster members to swipeable rows from item_team_member, whose root is a
 * HorizontalScrollView holding the member content and a delete button. Each bind works out whether
 * the viewer is captain (myRole, fixed at construction) and whether the row is the viewer's own,
 * and uses both to allow editing of number and position. Edit mode, toggled by setEditMode, shows
 * a delete icon on non-captain rows, and each row's open or closed delete state is kept on its
 * TeamMember. Taps reach the OnItemClickListener given to setOnItemClickListener.
 */
package zenlabex.football.amateur.multitype;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.ViewUtils;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.bean.TeamMember;

public class TeamMemberViewBinder extends ItemViewBinder<TeamMember, TeamMemberViewBinder.ViewHolder> {

    private int myRole;
    private boolean isEditMode = false;
    private OnItemClickListener onItemClickListener;

    public TeamMemberViewBinder(int myRole) {
        this.myRole = myRole;
    }

    /**
     * Rebinds every row so the delete icons appear or vanish together. Because it goes through
     * getAdapter(), the binder must already be registered with an adapter when this runs.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        getAdapter().notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_team_member, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final TeamMember teamMember) {
        // role 2 is the team captain
        final boolean isCaptain = myRole == 2;
        // Compares the member's player id with the logged-in user's id from Auth to mark the
        // viewer's own row.
        final boolean isMy = teamMember.getPlayerid() == Auth.getUserInfo(PelleNorApp.app()).getUserid();

        // Position 0 gets bg_item_team_member_odd, position 1 gets bg_item_team_member_even, and
        // so on alternating. Both branches set a background, so recycled rows are always restyled.
        if (holder.getAdapterPosition() % 2 != 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_team_member_even);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_team_member_odd);
        }

        ZenlabexImageLoader.loadImage(holder.iv_avatar, teamMember.getIcon());
        holder.tv_name.setText(teamMember.getNick());
        if (isMy) {
            holder.tv_name.append("(我)");
        }
        holder.tv_number.setText(teamMember.getNumberinclub());
        // An empty or null label shows the team_select_member_position prompt instead.
        if (!TextUtils.isEmpty(teamMember.getPositionlabel())) {
            holder.tv_position.setText(teamMember.getPositionlabel());
        } else {
            holder.tv_position.setText(R.string.team_select_member_position);
        }

        holder.tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onChangeNumber(((TextView) v), teamMember);
                }
            }
        });

        holder.tv_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onChangePosition(((TextView) v), teamMember);
                }
            }
        });

        // Only the captain or the member themself can use the number and position fields. Disabled
        // views do not deliver clicks to the listeners set just above.
        holder.tv_number.setEnabled(isMy || isCaptain);
        holder.tv_position.setEnabled(isMy || isCaptain);

        if (isCaptain) {
            holder.tv_position.setBackgroundResource(R.drawable.shape_member_position_btn);
            holder.tv_position.setCompoundDrawables(null, null, null, null);
        } else if (isMy) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic size first.
            Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_team_info_position_edit);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.tv_position.setBackgroundDrawable(null);
            holder.tv_position.setCompoundDrawables(null, null, drawable, null);
        } else {
            // For any other viewer, the position text set above is cleared, so other members'
            // positions show blank.
            holder.tv_position.setText(null);
            holder.tv_position.setBackgroundDrawable(null);
            holder.tv_position.setCompoundDrawables(null, null, null, null);
        }

        // The content is made exactly one screen wide, which keeps btn_delete out of view until
        // the scroll view is scrolled over.
        holder.ll_content.getLayoutParams().width = ViewUtils.getScreenWidth(holder.itemView.getContext());

        // Captain rows (role 2) can never be deleted, so the icon appears only in edit mode and
        // only for other members.
        holder.iv_delete.setVisibility(isEditMode && teamMember.getRole() != 2
                ? View.VISIBLE : View.GONE);
        final boolean isCanDelete = isEditMode && teamMember.getRole() != 2;

        if (isCanDelete) {
            // The reveal state lives on the bean rather than the holder, so a recycled holder
            // restores each member's offset. Scrolling by btn_delete's width uncovers the button;
            // before the first layout that width is 0, so the row stays shut.
            if (teamMember.isShowDelete()) {
                holder.horizontalScrollView.smoothScrollTo(holder.btn_delete.getWidth(), 0);
            } else {
                holder.horizontalScrollView.smoothScrollTo(0, 0);
            }

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onShowDelete(teamMember);
                }
            });

            // Tapping the content slides an open row back shut.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.horizontalScrollView.smoothScrollTo(0, 0);
                }
            });

            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onDelete(v, teamMember);
                }
            });
        } else {
            // Outside edit mode the flag is reset, so no row reopens when edit mode returns, and
            // the delete button's listener is dropped.
            teamMember.setShowDelete(false);
            holder.horizontalScrollView.smoothScrollTo(0, 0);
            holder.btn_delete.setOnClickListener(null);
        }
    }

    /**
     * onChangeNumber and onChangePosition receive the tapped TextView along with the member.
     * onShowDelete fires from the delete icon, and onDelete fires from the revealed delete button.
     */
    public interface OnItemClickListener {
        void onChangeNumber(TextView textView, TeamMember teamMember);

        void onChangePosition(TextView textView, TeamMember teamMember);

        void onShowDelete(TeamMember teamMember);

        void onDelete(View v, TeamMember teamMember);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number;
        TextView tv_name;
        TextView tv_position;
        ImageView iv_avatar;
        View btn_delete;
        View ll_content;
        ImageView iv_delete;
        HorizontalScrollView horizontalScrollView;

        ViewHolder(View itemView) {
            super(itemView);

            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            ll_content = (View) itemView.findViewById(R.id.ll_content);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            // The layout root is the HorizontalScrollView itself.
            horizontalScrollView = (HorizontalScrollView) itemView;
        }
    }
}
