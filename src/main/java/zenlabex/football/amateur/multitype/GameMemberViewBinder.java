/*
 * Binds the players of a game to rows showing avatar and nick. When the viewer holds red-leader
 * identity, a remove button appears on every row except the viewer's own. The viewer's user id is
 * read from Auth once when the binder is created. The identity must be set through setMyIdentity
 * before rows are bound. Row taps and button taps go to an optional OnOptionListener as separate
 * callbacks.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.Auth;
import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.PelleNorConstants;
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;

public class GameMemberViewBinder extends ItemViewBinder<OtherPeopleInfoResult.UsersBean, GameMemberViewBinder.ViewHolder> {

    /**
     * Defaults to 0 until setMyIdentity is called. The remove button needs it to equal
     * IDENTITY_RED_LEADER.
     */
    private int myIdentity;
    /**
     * This initialiser runs once at construction, so a later change of the logged-in user is not
     * reflected in this binder.
     */
    private int myId = Auth.getUserInfo(PelleNorApp.app()).getUserid();

    public GameMemberViewBinder setMyIdentity(int myIdentity) {
        this.myIdentity = myIdentity;
        return this;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_game_member, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final OtherPeopleInfoResult.UsersBean usersBean) {
        // Even positions get bg_item_odd and odd positions get bg_item_even, the reverse of the
        // mapping in FindGameViewBinder.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_odd);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_even);
        }
        ZenlabexImageLoader.loadImage(holder.iv_avatar, usersBean.getUser().getUserinfo().getIcon());
        holder.tv_username.setText(usersBean.getUser().getUserinfo().getNick());

        // 判断是否能移除当前球员：队长权限，非自身
        boolean isCanRemovePlayer = myIdentity == PelleNorConstants.IDENTITY_RED_LEADER
                && myId != Integer.parseInt(usersBean.getUser().getUserid());
        // The row's user id is text, parsed above with Integer.parseInt to compare with myId. For
        // example, with myId 42 a row whose userid is "42" hides the button, and a non-numeric id
        // throws NumberFormatException. Both branches set visibility, so recycled rows don't keep
        // the old state.
        if (isCanRemovePlayer) {
            holder.btn_remove.setVisibility(View.VISIBLE);
        } else {
            holder.btn_remove.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both taps are ignored when no listener has been set.
                if (mOnOptionListener != null) {
                    mOnOptionListener.onItemClick(v, usersBean);
                }
            }
        });
        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOptionListener != null) {
                    mOnOptionListener.onRemovePlayerClick(v, usersBean);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_avatar;
        TextView tv_username;
        Button btn_remove;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            btn_remove = (Button) itemView.findViewById(R.id.btn_remove);
        }
    }

    /**
     * Assigned through a chainable setter that returns this, like setMyIdentity.
     */
    private OnOptionListener mOnOptionListener;

    public GameMemberViewBinder setOnOptionListener(OnOptionListener onOptionListener) {
        mOnOptionListener = onOptionListener;
        return this;
    }

    /**
     * 球员列表操作监听
     */
    public interface OnOptionListener {

        // item点击事件
        void onItemClick(View view, OtherPeopleInfoResult.UsersBean user);

        // 移除球员
        void onRemovePlayerClick(View view, OtherPeopleInfoResult.UsersBean user);
    }
}
