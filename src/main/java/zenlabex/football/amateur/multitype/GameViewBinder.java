/*
 * Binds one game entry of a RecyclerView list to the item_game row, filling in date, teams, logos,
 * score or status, and a type label. onCreateViewHolder inflates the row, and the ViewHolder
 * caches its child views once. onBindViewHolder then takes one of two paths chosen by
 * isIs_coach(): coach entries use flat start time, mode and local/other fields, while other
 * entries use nested game time, game type, status and red/blue team info. After either path it
 * installs the click listener. When the binder was built with isSignData true, it also grays or
 * restores the row from getOptional().
 */
package zenlabex.football.amateur.multitype;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.GameList;
import zenlabex.football.amateur.platform.utils.StringUtil;
import zenlabex.football.amateur.tool.TimeTool;

/**
 * Description : 对应GameBean的ItemViewBinder
 */
public class GameViewBinder extends AbsItemViewBinder<GameList.GameBean, GameViewBinder.ViewHolder> {

    /**
     * Fixed at construction. When true, the end of onBindViewHolder also grays or restores logos,
     * names, the tag and background tints, based on each game's getOptional() value.
     */
    private boolean isSignData = false;

    public GameViewBinder(boolean isSignData) {
        this.isSignData = isSignData;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so RecyclerView can add the row itself, while passing
        // the parent still applies the layout's own layout params.
        View root = inflater.inflate(R.layout.item_game, parent, false);
        final ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final GameList.GameBean game) {
        // Only the row at adapter position 0 gets bg_item_one. Every other position sets a null
        // background, so a recycled holder that once sat at position 0 does not keep it.
        if (holder.getAdapterPosition() == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_one);
        } else {
            holder.itemView.setBackgroundDrawable(null);
        }
        // Reset on every bind because mode 4 below hides the score, and a recycled holder would
        // otherwise keep it hidden for the next entry.
        holder.tv_game_score.setVisibility(View.VISIBLE);
        // Coach entries take time, mode, scores, team names and icons from flat fields of the
        // game. The else branch reads the nested gametime, gamelocation and teams objects instead.
        if (game.isIs_coach()) {
            if (!StringUtil.isEmpty(String.valueOf(game.getStarttime()))) {
                holder.tv_date.setText(TimeTool.getDate(game.getStarttime()));
                holder.tv_month.setText(TimeTool.getMonth(game.getStarttime()));
                holder.tv_game_time.setText(TimeTool.getWeekTime(game.getStarttime()));
                // Coach entries carry no location, so any text left from a previous binding is
                // cleared.
                holder.tv_game_location.setText("");
            }
            // The score layout is shown and the free label hidden by default; only an unlisted
            // mode value flips them.
            holder.layout_score.setVisibility(View.VISIBLE);
            holder.tv_freedom.setVisibility(View.GONE);
            // Modes 1 to 4, 11 and 22 get fixed labels. Any other value, e.g. 5, hides the score
            // layout and shows tv_freedom instead.
            if (!StringUtil.isEmpty(String.valueOf(game.getMode()))) {
                if (game.getMode() == 1) {
                    holder.tv_game_type.setText("本队比赛");
                } else if (game.getMode() == 2) {
                    holder.tv_game_type.setText("双方比赛(队内)");
                } else if (game.getMode() == 3) {
                    holder.tv_game_type.setText("双方比赛(两队)");
                } else if (game.getMode() == 4) {
                    holder.tv_game_type.setText("训练");
                    // Mode 4 has no score or status, so both the score text and the right tag are
                    // hidden.
                    holder.tv_game_score.setVisibility(View.GONE);
                    holder.layout_right_tag.setVisibility(View.GONE);
                } else if (game.getMode() == 11) {
                    holder.tv_game_type.setText("体育课");
                } else if (game.getMode() == 22) {
                    holder.tv_game_type.setText("专项课");
                } else {
                    holder.layout_score.setVisibility(View.GONE);
                    holder.tv_freedom.setVisibility(View.VISIBLE);
                }
            }
            // Either score being present is enough. The text is then built from local_score and
            // other_score at 32sp with the right tag hidden, like the confirmed state below.
            if (!StringUtil.isEmpty(String.valueOf(game.getLocal_score())) || !StringUtil.isEmpty(String.valueOf(game.getOther_score()))) {
                holder.tv_game_score.setText(game.getLocal_score() + ":" + game.getOther_score());
                holder.tv_game_score.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
                holder.layout_right_tag.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(game.getLocal_team_name())) {
                // Any name containing the substring "null" is shown blank, so both "null" and a
                // name such as "Teamnull" end up empty.
                if (game.getLocal_team_name().contains("null")) {
                    holder.tv_red_team_name.setText("");
                } else {
                    holder.tv_red_team_name.setText(game.getLocal_team_name());
                }
            } else {
                holder.tv_red_team_name.setText("");
            }
            if (!StringUtil.isEmpty(game.getOther_team_name())) {
                if (game.getOther_team_name().contains("null")) {
                    holder.tv_blue_team_name.setText("");
                } else {
                    holder.tv_blue_team_name.setText(game.getOther_team_name());
                }
            } else {
                holder.tv_blue_team_name.setText("");
            }
            // A non-empty icon URL is loaded through ZenlabexImageLoader. An empty or null one
            // falls back to the red or blue default team logo.
            final String red_logo = game.getLocal_team_icon();
            final String blue_logo = game.getOther_team_icon();
            if (!TextUtils.isEmpty(red_logo)) {
                ZenlabexImageLoader.loadImage(holder.iv_red_team_logo, red_logo);
            } else {
                holder.iv_red_team_logo.setImageResource(R.drawable.default_logo_team_red);
            }
            if (!TextUtils.isEmpty(blue_logo)) {
                ZenlabexImageLoader.loadImage(holder.iv_blue_team_logo, blue_logo);
            } else {
                holder.iv_blue_team_logo.setImageResource(R.drawable.default_logo_team_blue);
            }
        } else {
            // The planned game time drives the date, month and weekday text, and the location name
            // comes from the nested gamelocation object.
            if (!StringUtil.isEmpty(String.valueOf(game.getGametime().getPlan()))) {
                holder.tv_date.setText(TimeTool.getDate(game.getGametime().getPlan()));
                holder.tv_month.setText(TimeTool.getMonth(game.getGametime().getPlan()));
                holder.tv_game_time.setText(TimeTool.getWeekTime(game.getGametime().getPlan()));
                holder.tv_game_location.setText(game.getGamelocation().getGamelocationname());
            }
            Log.i("tag","getGametime"+game.getGametime().getPlan());
            holder.layout_score.setVisibility(View.VISIBLE);
            holder.tv_freedom.setVisibility(View.GONE);
            // Game types 1, 5, 6 and 7 map to string resources. Any other value hides the score
            // layout and shows tv_freedom, as in the coach mode switch.
            if (!StringUtil.isEmpty(String.valueOf(game.getGametype()))) {
                if (1 == game.getGametype()) {
                    holder.tv_game_type.setText(R.string.game_type_fight);
                } else if (5 == game.getGametype()) {
                    holder.tv_game_type.setText(R.string.game_type_formal);
                } else if (6 == game.getGametype()) {
                    holder.tv_game_type.setText(R.string.game_type_friends);
                } else if (7 == game.getGametype()) {
                    holder.tv_game_type.setText(R.string.game_type_training);
                } else {
                    holder.layout_score.setVisibility(View.GONE);
                    holder.tv_freedom.setVisibility(View.VISIBLE);
                }
            }
            // Shown by default here; only a confirmed game hides it again below.
            holder.layout_right_tag.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(String.valueOf(game.getGamestatus()))) {
                // "open" shows a 16sp VS placeholder and the ready text with one fixed tag tint.
                // Any status other than open or confirmed shows the same placeholder with the
                // timeout text and a different fixed tint.
                if ("open".equals(game.getGamestatus())) {
                    holder.tv_game_score.setText(R.string.vs);
                    holder.tv_game_score.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    holder.layout_right_tag.setVisibility(View.VISIBLE);
                    holder.tv_right_text.setText(R.string.game_status_ready);
                    holder.iv_right_tag.setColorFilter(Color.parseColor("#598527"));
                } else if ("confirmed".equals(game.getGamestatus())) {
                    // Confirmed games show red:blue at 32sp and drop the status tag; e.g. red 2
                    // and blue 1 give "2:1".
                    holder.tv_game_score.setText(game.getRedscore() + ":" + game.getBluescore());
                    holder.tv_game_score.setTextSize(TypedValue.COMPLEX_UNIT_SP,32);
                    holder.layout_right_tag.setVisibility(View.GONE);
                } else {
                    holder.tv_game_score.setText(R.string.vs);
                    holder.tv_game_score.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    holder.iv_right_tag.setColorFilter(Color.parseColor("#9E0B0F"));
                    holder.tv_right_text.setText(R.string.game_status_timeout);
                }
            }
            if (!StringUtil.isEmpty(game.getTeams().getRed().getTeaminfo().getTeamname())) {
                holder.tv_red_team_name.setText(game.getTeams().getRed().getTeaminfo().getTeamname());
            } else {
                holder.tv_red_team_name.setText("");
            }
            if (!StringUtil.isEmpty(game.getTeams().getBlue().getTeaminfo().getTeamname())) {
                holder.tv_blue_team_name.setText(game.getTeams().getBlue().getTeaminfo().getTeamname());
            } else {
                holder.tv_blue_team_name.setText("");
            }
            final String red_logo = game.getTeams().getRed().getTeaminfo().getLogo();
            final String blue_logo = game.getTeams().getBlue().getTeaminfo().getLogo();
            if (!TextUtils.isEmpty(red_logo)) {
                ZenlabexImageLoader.loadImage(holder.iv_red_team_logo, red_logo);
            } else {
                holder.iv_red_team_logo.setImageResource(R.drawable.default_logo_team_red);
            }
            if (!TextUtils.isEmpty(blue_logo)) {
                ZenlabexImageLoader.loadImage(holder.iv_blue_team_logo, blue_logo);
            } else {
                holder.iv_blue_team_logo.setImageResource(R.drawable.default_logo_team_blue);
            }
        }
        // A new listener is set on each bind so it captures the game now shown, and a recycled row
        // never reports the entry it held before. onItemClickListener is inherited from the base
        // binder and is checked for null before use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, game);
                }
            }
        });
        if (isSignData) {
            Log.i("tag","onItemClick2");
            // Resolved once here because the grayed case uses it for both team names.
            int grayColorRsc = ContextCompat.getColor(holder.itemView.getContext(), R.color.gray);
            // A getOptional() of 0 grays the row. A saturation-0 ColorMatrix filter turns the
            // logos, the status tag and the three background drawables to grayscale, and both
            // names take the gray color.
            if (game.getOptional() == 0) {
                Log.i("tag","onItemClick3");
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                holder.iv_blue_team_logo.setColorFilter(colorFilter);
                holder.iv_red_team_logo.setColorFilter(colorFilter);
                holder.tv_red_team_name.setTextColor(grayColorRsc);
                holder.tv_blue_team_name.setTextColor(grayColorRsc);
                holder.iv_right_tag.setColorFilter(colorFilter);
                holder.ll_game_info_wrap.getBackground().setColorFilter(colorFilter);
                holder.v_dot.getBackground().setColorFilter(colorFilter);
                holder.v_line.getBackground().setColorFilter(colorFilter);
            } else {
                // Any other value undoes the graying by clearing the filters and restoring the red
                // and blue name colors.
                Log.i("tag","onItemClick4");
                holder.iv_blue_team_logo.clearColorFilter();
                holder.iv_red_team_logo.clearColorFilter();
                holder.tv_red_team_name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.game_text_red_text));
                holder.tv_blue_team_name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.game_text_blue_text));
                // The tag filter is cleared only for coach entries. For open and other statuses,
                // the non-coach path already tinted iv_right_tag earlier in this bind, and
                // clearing it would remove that status color.
                if (game.isIs_coach()) {
                    holder.iv_right_tag.clearColorFilter();
                }
                holder.ll_game_info_wrap.getBackground().setColorFilter(null);
                holder.v_dot.getBackground().clearColorFilter();
                holder.v_line.getBackground().clearColorFilter();
                // The info wrapper's selected state follows game.isSelected() only while the row
                // is not grayed.
                holder.ll_game_info_wrap.setSelected(game.isSelected());
            }
        }

    }

    /**
     * Holds the row's child views, looked up by id once when the holder is created, so binds do
     * not search the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // game left info
        TextView tv_date;
        TextView tv_month;
        View v_top_line;
        ImageView iv_red_team_logo;
        ImageView iv_blue_team_logo;
        TextView tv_red_team_name;
        TextView tv_blue_team_name;
        // game middle score
        TextView tv_game_score;
        TextView tv_game_type;
        TextView tv_freedom;
        // bottom time place icon
        TextView tv_game_time;
        TextView tv_game_location;
        // right tag
        View layout_score;
        View layout_right_tag;
        ImageView iv_right_tag;
        TextView tv_right_text;
        //word bg
        LinearLayout ll_game_info_wrap;
        View v_line;
        View v_dot;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_month = itemView.findViewById(R.id.tv_month);
            v_top_line = itemView.findViewById(R.id.v_top_line);
            iv_red_team_logo = itemView.findViewById(R.id.iv_red_team_logo);
            iv_blue_team_logo = itemView.findViewById(R.id.iv_blue_team_logo);
            tv_red_team_name = itemView.findViewById(R.id.tv_red_team_name);
            tv_blue_team_name = itemView.findViewById(R.id.tv_blue_team_name);
            tv_game_score = itemView.findViewById(R.id.tv_game_score);
            tv_game_type = itemView.findViewById(R.id.tv_game_type);
            tv_freedom = itemView.findViewById(R.id.tv_freedom);
            tv_game_time = itemView.findViewById(R.id.tv_game_time);
            tv_game_location = itemView.findViewById(R.id.tv_game_location);
            layout_score = itemView.findViewById(R.id.layout_score);
            layout_right_tag = itemView.findViewById(R.id.layout_right_tag);
            iv_right_tag = itemView.findViewById(R.id.iv_right_tag);
            tv_right_text = itemView.findViewById(R.id.tv_right_text);
            ll_game_info_wrap = itemView.findViewById(R.id.ll_game_info_wrap);
            v_line = itemView.findViewById(R.id.v_line);
            v_dot = itemView.findViewById(R.id.v_dot);
        }
    }

}
