/*
 * Binds motion-data history entries to the item_history_data row and switches the row's look and
 * click handling between four edit modes: plain, mark, delete and bind-data-to-game.
 * onBindViewHolder fills in time, fighting power, remark, and a title that depends on whether the
 * entry has game info, whether it is team or personal, and whether it has a score. It then hands
 * off to dealEditType for mode-specific styling and to setListener for clicks. editType is shared
 * state, read at bind time and again at click time. Every user action is reported through the
 * OperateCallBack given to setOperateCallBack.
 */
package zenlabex.football.amateur.multitype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.bean.result.MotionData;
import zenlabex.football.amateur.tool.MotionDataStateTool;

public class HistoryDataViewBinder extends ItemViewBinder<MotionData.DatainfoBean, HistoryDataViewBinder.ViewHolder> {
    public static final int EDIT_TYPE_NONE = 0;  //正常显示点击进入
    public static final int EDIT_TYPE_MARK = 1; //标记 点选标记
    public static final int EDIT_TYPE_DELETE = 2;  //删除
    public static final int EDIT_TYPE_BIND_DATA_TO_GAME = 3; //数据绑定到比赛
    /**
     * Current mode. It is read both when a row is bound and when it is clicked, so it can change
     * without rebuilding the binder.
     */
    private int editType = EDIT_TYPE_NONE;
    /**
     * Application context from PelleNorApp, used for drawables, strings and colors regardless of
     * which row is being bound.
     */
    private Context context = PelleNorApp.app();
    private OperateCallBack operateCallBack;

    public HistoryDataViewBinder(int editType) {
        this.editType = editType;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_history_data, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final MotionData.DatainfoBean historyData) {
        // Reset to visible on each bind, since it is hidden again below when the title or remark
        // is gone and a recycled row would otherwise keep an old hidden state.
        holder.space.setVisibility(View.VISIBLE);
        //设置item的背景
        if (getPosition(holder) % 2 == 0) {
            // Rows alternate by position: even positions (0, 2, …) get bg_item_odd and odd ones
            // get bg_item_even.
            holder.itemView.setBackgroundResource(R.drawable.bg_item_odd);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_even);
        }
        holder.tv_time.setText(getShowTime(historyData.getTimestamp()));
        String power = historyData.getFightingpower() + "";
        holder.tv_combat.setText(power);
        holder.tv_remark.setText(historyData.getLabel());
        // Entries without game info show the analysis status as the title and hide the type label.
        // Entries with game info show a team or personal type label and a match title.
        if (historyData.getHasgameinfo() == 0) {
            String analyzedStatus = MotionDataStateTool.getAnalyzedStatus(historyData);
            holder.tv_title.setText(analyzedStatus);
            holder.tv_game_type.setVisibility(View.GONE);
        } else {
            holder.tv_game_type.setVisibility(View.VISIBLE);
            if ("1".equals(historyData.getType())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_data_team);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first; without them the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_game_type.setCompoundDrawables(drawable, null, null, null);
                holder.tv_game_type.setText(PelleNorApp.app().getString(R.string.data_team_game));
                // With no score the title reads "Red VS Blue". With a score it becomes, e.g., "Red
                // 2 : 1 Blue", using the entry's own team names.
                if (historyData.getHasscore() == 0) {
                    holder.tv_title.setText(historyData.getRedteamname() + " VS " + historyData.getBlueteamname());
                } else {
                    holder.tv_title.setText(historyData.getRedteamname() + " " + historyData.getRedscore() + " : " + historyData.getBluescore() + " " + historyData.getBlueteamname());
                }
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_data_person);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_game_type.setCompoundDrawables(drawable, null, null, null);
                holder.tv_game_type.setText(PelleNorApp.app().getString(R.string.data_person_game));
                // Personal data names the sides with the generic red_team and blue_team strings
                // when gametype is "1". Any other game type shows the free-game text.
                if ("1".equals(historyData.getGametype())) {
                    if (historyData.getHasscore() == 0) {
                        holder.tv_title.setText(context.getString(R.string.red_team) + " VS " + context.getString(R.string.blue_team));
                    } else {
                        holder.tv_title.setText(context.getString(R.string.red_team) + " " + historyData.getRedscore() + " : " + historyData.getBluescore() + " " + context.getString(R.string.blue_team));
                    }
                } else {
                    holder.tv_title.setText(context.getString(R.string.data_freedom_game));
                }
            }
        }

        // Visibility is decided from the text already set, so an empty analysis status hides the
        // title.
        if (TextUtils.isEmpty(holder.tv_title.getText())) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
        }
        // The remark is hidden when empty or when it equals the add-marker prompt. In mark mode,
        // dealEditType runs afterwards and shows the prompt again for entries without a label.
        if (TextUtils.isEmpty(holder.tv_remark.getText()) || context.getString(R.string.data_add_marker).equals(holder.tv_remark.getText())) {
            holder.tv_remark.setVisibility(View.GONE);
        } else {
            holder.tv_remark.setVisibility(View.VISIBLE);
        }
        // The space sits between title and remark, so it is kept only when both are visible.
        if (holder.tv_title.getVisibility() == View.GONE || holder.tv_remark.getVisibility() == View.GONE) {
            holder.space.setVisibility(View.GONE);
        }
        // dealEditType must run after the visibility rules above so each mode can override them.
        dealEditType(holder, historyData);
        setListener(holder, historyData);
    }

    private void setListener(final ViewHolder holder, final MotionData.DatainfoBean historyData) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mark mode reports the click with the current adapter position. Delete mode
                // reports only entries whose getDeldata() is 1, so other rows do nothing. Plain
                // and bind modes open the item. Outside mark mode the callback is called without a
                // null check, so setOperateCallBack must be called before rows can be clicked.
                if (editType == EDIT_TYPE_MARK) {
                    if (operateCallBack != null) {
                        operateCallBack.onMark(historyData, holder.getAdapterPosition());
                    }
                } else if (editType == EDIT_TYPE_DELETE) {
                    if (historyData.getDeldata() == 1) {
                        operateCallBack.onDelete(historyData, holder.getAdapterPosition());
                    }
                } else {
                    operateCallBack.onItemClick(historyData);
                }
            }
        });
        holder.tv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remark clicks go to onReMark in every mode, using the position at click time
                // rather than at bind time.
                operateCallBack.onReMark(historyData, holder.getAdapterPosition());
            }
        });
    }

    private void dealEditType(ViewHolder holder, MotionData.DatainfoBean historyData) {
        // Every styling value this method changes is reset first. A recycled row from another mode
        // or entry then starts from white text, a hidden icon, the normal combat image and no
        // checkbox.
        holder.tv_time.setTextColor(Color.WHITE);
        holder.tv_combat.setTextColor(Color.WHITE);
        holder.tv_title.setTextColor(Color.WHITE);
        holder.iv_icon.setVisibility(View.INVISIBLE);
        holder.iv_combat.setImageResource(R.drawable.ic_data_combat);
        holder.rb_select.setVisibility(View.GONE);
        if (editType == EDIT_TYPE_MARK) {//标记模式
            // No game info plus an empty analysis status gives the no-tag icon, and game info
            // gives the yes-tag icon. A non-empty label also forces the yes-tag icon, overriding
            // the no-tag case.
            if (historyData.getHasgameinfo() == 0) {
                if (TextUtils.isEmpty(MotionDataStateTool.getAnalyzedStatus(historyData))) {//解析状态为空时显示无比赛标识
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.iv_icon.setImageResource(R.drawable.ic_data_tag_no);
                } else {
                    holder.iv_icon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageResource(R.drawable.ic_data_tag_yes);
            }
            // An empty label shows the remark with the add-marker prompt, which is the tap target
            // for onReMark.
            if (TextUtils.isEmpty(historyData.getLabel())) {
                holder.tv_remark.setVisibility(View.VISIBLE);
                holder.tv_remark.setText(R.string.data_add_marker);
            } else {
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageResource(R.drawable.ic_data_tag_yes);
            }
        } else if (editType == EDIT_TYPE_DELETE) {//删除模式
            holder.iv_icon.setVisibility(View.VISIBLE);
            // Entries with getDeldata() of 1 get the delete icon. All others are drawn gray with
            // gray icons, matching the click handler that ignores them.
            if (historyData.getDeldata() == 1) {
                holder.iv_icon.setImageResource(R.drawable.ic_data_delete);
            } else {
                int gray = ContextCompat.getColor(context, R.color.text_gray);
                holder.tv_time.setTextColor(gray);
                holder.tv_combat.setTextColor(gray);
                holder.tv_title.setTextColor(gray);
                holder.iv_icon.setImageResource(R.drawable.ic_data_delete_gray);
                holder.iv_combat.setImageResource(R.drawable.ic_data_combat_gray);
            }
        } else if (editType == EDIT_TYPE_BIND_DATA_TO_GAME) {
            // Only a click that leaves the box checked reports onItemSelected; unchecking is not
            // reported.
            holder.rb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //数据绑定到比赛
                    if (holder.rb_select.isChecked()) {
                        operateCallBack.onItemSelected(historyData);
                    }
                }
            });
            // setChecked does not fire the click listener, so restoring the saved selection here
            // sends no callback.
            holder.rb_select.setChecked(historyData.isSelected());
            // The checkbox appears only for entries whose getOptional() is 1.
            if (historyData.getOptional() == 1) {
                holder.rb_select.setVisibility(View.VISIBLE);
            } else {
                holder.rb_select.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取用于显示的时间
     */
    private String getShowTime(String timeStamp) {
        // Returns the literal text "null" for empty, null or non-14-character input. Otherwise
        // characters 8-9 and 10-11 are joined with a colon; e.g. "12345678901234" gives "90:12".
        if (TextUtils.isEmpty(timeStamp) || timeStamp.length() != 14)
            return "null";
        String time = timeStamp.substring(8, 10) + ":" + timeStamp.substring(10, 12);
        return time;
    }

    /**
     * Caches the row's child views by id once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_game_type;
        TextView tv_combat;
        TextView tv_title;
        TextView tv_remark;
        Space space;
        ImageView iv_combat;
        ImageView iv_icon;
        CompoundButton rb_select;

        ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_game_type = itemView.findViewById(R.id.tv_game_type);
            tv_combat = itemView.findViewById(R.id.tv_combat);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            space = itemView.findViewById(R.id.space);
            iv_combat = itemView.findViewById(R.id.iv_combat);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            rb_select = itemView.findViewById(R.id.rb_select);
        }
    }

    /**
     * Click behavior follows the new mode immediately because listeners read editType when
     * clicked. Icons, colors and the checkbox change only once rows are bound again.
     */
    public void setEditType(int type) {
        this.editType = type;
    }

    public void setOperateCallBack(OperateCallBack callBack) {
        this.operateCallBack = callBack;
    }

    /**
     * Receives every user action from the rows. Positions passed in are adapter positions taken at
     * click time.
     */
    public interface OperateCallBack {
        void onReMark(MotionData.DatainfoBean historyData, int position);

        void onMark(MotionData.DatainfoBean historyData, int position);

        void onDelete(MotionData.DatainfoBean historyData, int position);

        void onItemClick(MotionData.DatainfoBean historyData);

        void onItemSelected(MotionData.DatainfoBean historyData);
    }
}
