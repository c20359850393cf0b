package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;
import com.pellenor.library.util.RxBus;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.ClubLogo;
import zenlabex.football.amateur.event.LogoSelectedEvent;
import zenlabex.football.amateur.tool.ActivityTool;

/**
 * Preset logo cell of SelectTeamLogoActivity's grid. A tap publishes the logo as
 * LogoSelectedEvent(0, url), the same event an upload sends, and closes the logo screen.
 */
public class TeamLogoViewBinder extends ItemViewBinder<ClubLogo, TeamLogoViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_team_logo, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ClubLogo clubLogo) {
        ZenlabexImageLoader.loadImage(holder.ivLogo, clubLogo.getLogo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().send(new LogoSelectedEvent(0, clubLogo.getLogo()));
                // The row was inflated in the logo screen, so its context is that activity.
                ActivityTool.finish(v.getContext());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;

        ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }
    }
}
