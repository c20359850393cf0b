/*
 * Callback receiving the clicked view and the item bound to it.
 */
package zenlabex.football.amateur.listener;

import android.view.View;

public interface OnItemClickListener<M> {
    void onItemClick(View view, M item);
}
