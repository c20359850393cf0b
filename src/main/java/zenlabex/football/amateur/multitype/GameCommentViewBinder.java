/*
 * Binds a game comment to a row with the author's avatar and nick, the formatted time, the reply
 * count and the text. No click handling is attached.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.GameCommentResult;
import zenlabex.football.amateur.tool.TimeTool;

/**
 * @description: 比赛评论item ViewBinder
 */
public class GameCommentViewBinder extends ItemViewBinder<GameCommentResult.GameCommentBean, GameCommentViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_game_comment, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GameCommentResult.GameCommentBean gameComment) {
        // Author data comes from the nested userinfo object, which is read with no null check, so
        // every comment bean must carry one.
        ZenlabexImageLoader.loadImage(holder.mIvAvatar, gameComment.getUserinfo().getIcon());
        holder.mTvUsername.setText(gameComment.getUserinfo().getNick());
        // The timestamp goes through TimeTool.getShowDateTime, the same formatter the game search
        // list uses for start times.
        holder.mTvTime.setText(TimeTool.getShowDateTime(gameComment.getTimestamp()));
        // String.valueOf turns the count into plain text. If getReplycount returns an int, passing
        // it straight to setText would make it be read as a string resource id.
        holder.mTvCommentNum.setText(String.valueOf(gameComment.getReplycount()));
        holder.mTvContent.setText(gameComment.getContent());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The avatar view is a CircleImageView from the hdodenhof library and is cast directly
         * from the layout lookup.
         */
        CircleImageView mIvAvatar;
        TextView mTvUsername, mTvTime, mTvContent, mTvComment, mTvCommentNum;

        ViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            mTvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            mTvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
        }
    }
}
