/*
 * Shows a popup menu with one clickable row for each pair of a label and an icon resource, built
 * inside the container of an inflated layout. Callers pass the two parallel lists to setItems,
 * which clears and rebuilds the rows, and can register a listener before or after that call. The
 * listener is looked up only when a row is clicked. It gets the row's position, and the popup
 * closes after every row click, whether or not a listener is set.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellenor.library.util.ViewUtils;

import java.util.List;

import zenlabex.football.amateur.R;

public class MenuPopWindow extends PopupWindow {

    private final Context context;
    private final LinearLayout ll_wrap;
    private List<String> items;
    private List<Integer> icons;


    public MenuPopWindow(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_data_history_menu, null);
        ll_wrap = (LinearLayout) contentView.findViewById(R.id.ll_wrap);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.pop_menu);
        // Together with setOutsideTouchable(true), a non-null background lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    public void setItems(List<String> items, List<Integer> icons){
        this.items = items;
        this.icons = icons;
        // Rows are built only when the two lists match in size. For example, 3 labels with 2 icons
        // leave the earlier rows on screen, although the fields already hold the new lists.
        if(items.size() == icons.size()){
            // Clearing first keeps a repeated call from adding the new rows after the old ones.
            ll_wrap.removeAllViews();
            int dp10 = ViewUtils.dp2px(context,10);
            for(int i = 0; i < items.size();i++) {
                TextView textView = new TextView(context);
                textView.setText(items.get(i));
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(dp10,dp10,dp10,dp10);
                textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                // Each icons entry is a drawable resource id. setCompoundDrawables draws nothing
                // without bounds, so the bounds are set to the drawable's intrinsic size first.
                Drawable leftDrawable = ContextCompat.getDrawable(context,icons.get(i));
                leftDrawable.setBounds(0, 0,leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                textView.setCompoundDrawables(leftDrawable, null, null, null);
                textView.setCompoundDrawablePadding(ViewUtils.dp2px(context,5));
                ll_wrap.addView(textView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                // The loop variable is copied into a final local so each anonymous listener
                // reports the position of its own row, such as 2 for the third label.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener!=null){
                            onItemClickListener.onItemClick(index);
                        }
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Returns the list from the last setItems call, even when the size check skipped rebuilding
     * the rows.
     */
    public List<String> getItems() {
        return items;
    }

    private MenuPopWindow.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MenuPopWindow.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
