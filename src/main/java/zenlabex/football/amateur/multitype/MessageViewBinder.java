/*
 * Renders a notification message as a list row with its content, a "new" marker, a formatted
 * timestamp, and a title and icon picked from the message's numeric type. onBindViewHolder fills
 * the text fields, asks getIconType for a small IconType holder built with the row's context, and
 * applies its string and drawable. Clicks go to the onItemClickListener field inherited from
 * AbsItemViewBinder and are ignored while that field is null.
 */
package zenlabex.football.amateur.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.MessageResult;
import zenlabex.football.amateur.tool.TimeTool;

public class MessageViewBinder extends AbsItemViewBinder<MessageResult.MessageInfoBean, MessageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final MessageResult.MessageInfoBean message) {
        holder.tv_content.setText(message.getContent());
        // The marker shows only when the status is exactly "new"; a null or any other status hides
        // it, and calling equals on the literal avoids dereferencing a null status. Both branches
        // set visibility because a recycled row may still show the marker from its previous
        // message.
        if ("new".equals(message.getStatus())) {
            holder.iv_new.setVisibility(View.VISIBLE);
        } else {
            holder.iv_new.setVisibility(View.GONE);
        }
        holder.tv_time.setText(TimeTool.getShowDateTime(message.getTimestamp()));

        // The item view's context is passed so that the localized type label can be resolved from
        // string resources.
        IconType iconType = getIconType(holder.itemView.getContext(), message);
        holder.tv_title.setText(iconType.getType());
        holder.iv_icon.setImageResource(iconType.getIcon());

        // The listener field is read at click time, so a listener set on the binder after binding
        // still receives the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, message);
                }
            }
        });
    }

    /**
     * Maps the message type code to a title string and an icon drawable. Codes 0 to 3, 10 to 14,
     * 20, and 30 to 45 each have their own label. Code 0 uses the system icon, 10 and 11 the
     * default icon, 30 to 45 the team data icon, and the rest the envelope icon. Any other code,
     * for example 5, falls through every branch and keeps the initial values: the envelope icon
     * and an empty title.
     */
    @NonNull
    private IconType getIconType(Context context, @NonNull MessageResult.MessageInfoBean message) {
        // These starting values are the fallback for unlisted codes, so an unknown type still
        // shows an icon but no label text.
        String type = "";
        int icon = R.drawable.ic_notification_envelope;
        IconType iconType = new IconType();
        if (message.getType() == 0) {
            icon = R.drawable.ic_notification_system;
            type = context.getString(R.string.message_type_0);
        } else if (message.getType() == 1) {
            icon = R.drawable.ic_notification_envelope;
            type = context.getString(R.string.message_type_1);
        } else if (message.getType() == 2) {
            icon = R.drawable.ic_notification_envelope;
            type = context.getString(R.string.message_type_2);
        } else if (message.getType() == 3) {
            icon = R.drawable.ic_notification_envelope;
            type = context.getString(R.string.message_type_3);
        } else if (message.getType() == 10) {
            icon = R.drawable.ic_notification_default;
            type = context.getString(R.string.message_type_10);
        } else if (message.getType() == 11) {
            icon = R.drawable.ic_notification_default;
            type = context.getString(R.string.message_type_11);
        } else if (message.getType() == 12) {
            icon = R.drawable.ic_notification_envelope;
            type = context.getString(R.string.message_type_12);
        } else if (message.getType() == 13) {
            icon = R.drawable.ic_notification_envelope;
            type = context.getString(R.string.message_type_13);
        } else if (message.getType() == 14) {
            icon = R.drawable.ic_notification_envelope;
            type = context.getString(R.string.message_type_14);
        } else if (message.getType() == 20) {
            icon = R.drawable.ic_notification_envelope;
            type = context.getString(R.string.message_type_20);
        } else if (message.getType() == 30) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_30);
        } else if (message.getType() == 31) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_31);
        } else if (message.getType() == 32) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_32);
        } else if (message.getType() == 33) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_33);
        } else if (message.getType() == 34) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_34);
        } else if (message.getType() == 35) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_35);
        } else if (message.getType() == 36) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_36);
        } else if (message.getType() == 37) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_37);
        } else if (message.getType() == 38) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_38);
        } else if (message.getType() == 39) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_39);
        } else if (message.getType() == 40) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_40);
        } else if (message.getType() == 41) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_41);
        } else if (message.getType() == 42) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_42);
        } else if (message.getType() == 43) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_43);
        } else if (message.getType() == 44) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_44);
        } else if (message.getType() == 45) {
            icon = R.drawable.ic_data_team;
            type = context.getString(R.string.message_type_45);
        }
        // The holder is filled once after the chain, so each branch only assigns the two locals.
        iconType.setIcon(icon);
        iconType.setType(type);
        return iconType;
    }


    /**
     * Pairs the label text and drawable resource id returned by getIconType. As a non-static inner
     * class, each instance holds a reference to the enclosing binder.
     */
    private class IconType {
        private String type;

        private int icon;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }

    /**
     * Holds the five row views, looked up once when the holder is created and reused on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        ImageView iv_new;
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;


        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_new = (ImageView) itemView.findViewById(R.id.iv_new);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
