/*
 * Binds a Character to a section cell that shows its local thumbnail and a lock icon, and forwards
 * row taps to a callback given at construction. The listener type is the nested interface declared
 * at the end of this class, not the shared generic listener, which this file does not import.
 */
package zenlabex.football.amateur.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenor.library.imageloader.ZenlabexImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import zenlabex.football.amateur.R;
import zenlabex.football.amateur.bean.Character;

public class CharacterSectionViewBinder extends ItemViewBinder<Character, CharacterSectionViewBinder.ViewHolder> {

    private final OnItemClickListener clickListener;

    public CharacterSectionViewBinder(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_character_section, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Character character) {
        ZenlabexImageLoader.loadLocal(holder.iv_icon, character.getThumb());
        // The lock hides when the character is owned or its isdefault flag equals 1. Both branches
        // set visibility, so a recycled holder never keeps the previous row's state.
        if (character.isOwned() || character.getIsdefault() == 1) {
            holder.iv_lock.setVisibility(View.GONE);
        } else  {
            holder.iv_lock.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind and captures this row's character. clickListener
        // is called with no null check, so the constructor must receive a non-null callback or a
        // tap will throw.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(character);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        ImageView iv_lock;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_lock = (ImageView) itemView.findViewById(R.id.iv_lock);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Character character);
    }
}
