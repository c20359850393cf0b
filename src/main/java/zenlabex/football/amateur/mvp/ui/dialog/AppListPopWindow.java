/*
 * A full-width popup showing a vertical list that can hold items of different types through
 * MultiTypeAdapter. The constructor inflates the RecyclerView and binds the adapter to a list that
 * this window owns. Callers register a binder for each item class and then fill the list, and each
 * change is followed by a full adapter refresh.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import zenlabex.football.amateur.R;

public class AppListPopWindow extends PopupWindow {

    private final RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The adapter was given this same list instance, so it is only cleared and refilled, never
     * replaced. A new list assigned here would not be seen by the adapter.
     */
    private List<Object> items;

    public AppListPopWindow(Context context) {
        super(context);
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        setContentView(recyclerView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        items = new ArrayList<>();
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Register a binder for each item class before items of that class are added, because the
     * adapter chooses a binder by the item's class.
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        adapter.register(clazz, binder);
    }

    /**
     * Copies the elements into the owned list instead of keeping the caller's list, so later
     * changes to the argument do not show until the next call.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends after the current items, but notifyDataSetChanged rebinds every row, not only the
     * new ones.
     */
    public void addItems(List items) {
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void addItem(Object item) {
        this.items.add(item);
        adapter.notifyDataSetChanged();
    }
}
