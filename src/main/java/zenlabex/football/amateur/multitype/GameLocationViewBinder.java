/*
 * Binds a football field to a picker row. Tapping the row broadcasts the chosen field over RxBus
 * and closes the picker, while tapping the location icon opens a map screen for that field. The
 * selection travels back by event rather than by return value, so the screen that wants the field
 * must subscribe to FootballFieldSelectedEvent.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.library.util.RxBus;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.GameLocation;
import zenlabex.football.amateur.event.FootballFieldSelectedEvent;
import zenlabex.football.amateur.mvp.ui.game.FootballFieldLocationActivity;
import zenlabex.football.amateur.tool.ActivityCollector;

public class GameLocationViewBinder extends ItemViewBinder<GameLocation, GameLocationViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_game_location, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final GameLocation gameLocation) {
        // Only the name is shown. The id and coordinates are used only in the click handlers.
        holder.tv_location_name.setText(gameLocation.getGamelocationname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the field name and id. It is sent first, and then the activity
                // registered under the key activity_footbal_field is finished through
                // ActivityCollector.
                RxBus.getInstance().send(new FootballFieldSelectedEvent(gameLocation.getGamelocationname(), gameLocation.getGamelocationid()));
                ActivityCollector.finishActivity("activity_footbal_field");
            }
        });
        holder.iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude and longitude are converted with Double.valueOf when the icon is
                // tapped. If they are held as text, malformed values throw NumberFormatException
                // at that moment.
                FootballFieldLocationActivity.start(
                        holder.itemView.getContext(),
                        gameLocation.getGamelocationname(),
                        Double.valueOf(gameLocation.getGamelocationlat()),
                        Double.valueOf(gameLocation.getGamelocationlng()));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_location_name;
        ImageView iv_location;

        ViewHolder(View itemView) {
            super(itemView);
            tv_location_name = (TextView) itemView.findViewById(R.id.tv_location_name);
            iv_location = (ImageView) itemView.findViewById(R.id.iv_location);
        }
    }
}
