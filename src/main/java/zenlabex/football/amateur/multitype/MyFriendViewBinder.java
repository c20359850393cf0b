/*
 * Shows a friend as a list row with an avatar and nickname, and opens that user's profile screen
 * on tap. The avatar and nickname come through the nested getUser().getUserinfo() chain of the
 * bound entry, and ZenlabexImageLoader fetches the image into the avatar view.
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
import zenlabex.football.amateur.bean.result.OtherPeopleInfoResult;
import zenlabex.football.amateur.mvp.ui.mine.OtherPeopleInfoActivity;

public class MyFriendViewBinder extends ItemViewBinder<OtherPeopleInfoResult.UsersBean, MyFriendViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_my_friend, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final OtherPeopleInfoResult.UsersBean usersBean) {
        // The background alternates by adapter position and is reset on every bind so that
        // recycled rows do not keep a stale drawable. Position 0 takes bg_item_odd and position 1
        // takes bg_item_even.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_odd);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_even);
        }
        ZenlabexImageLoader.loadImage(holder.iv_avatar, usersBean.getUser().getUserinfo().getIcon());
        holder.tv_username.setText(usersBean.getUser().getUserinfo().getNick());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the profile activity from the clicked view's context, passing the user's
                // id and the fixed code 1001. The bound entry is captured, so a recycled row opens
                // the user it currently shows.
                OtherPeopleInfoActivity.start(v.getContext(), usersBean.getUser().getUserid(), 1001);
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_username;


        ViewHolder(View itemView) {
            super(itemView);

            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
        }
    }
}
