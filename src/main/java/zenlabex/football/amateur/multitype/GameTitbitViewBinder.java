/*
 * Binds a game photo to a cell that shows its thumbnail and, on tap, opens a picture viewer for
 * the full-size URL. The activity passed at construction is kept and used to launch the viewer,
 * together with the tapped image view.
 */
package zenlabex.football.amateur.multitype;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.result.GameTitbitResult;
import zenlabex.football.amateur.mvp.ui.ViewPicActivity;

/**
 * 比赛图片ViewBinder{@link GameTitbitResult}
 */
public class GameTitbitViewBinder extends ItemViewBinder<GameTitbitResult.GameTitbitBean, GameTitbitViewBinder.ViewHolder> {

    /**
     * Held for the binder's whole lifetime and used only when a cell is tapped.
     */
    private final Activity activity;

    public GameTitbitViewBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_game_titbit, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final GameTitbitResult.GameTitbitBean gameTitbit) {
        // The cell loads contentthumb while the tap passes contenturl, so the cell and the viewer
        // use different image addresses.
        ZenlabexImageLoader.loadImage(holder.iv_img, gameTitbit.getContentthumb());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPicActivity.start(activity, holder.iv_img, gameTitbit.getContenturl());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
