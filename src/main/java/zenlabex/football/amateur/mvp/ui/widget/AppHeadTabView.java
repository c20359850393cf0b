/*
 * Two-tab header built from layout_app_head_tab. Each tab, whether tapped or selected in code
 * through selectTab, marks one TextView as selected, clears the other and reports the index 0 or 1
 * to the single registered Listener. The selected state is what the layout's drawables or colors
 * can react to.
 */
package zenlabex.football.amateur.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import zenlabex.football.amateur.R;

public class AppHeadTabView extends FrameLayout implements View.OnClickListener {

    /**
     * Callback for tab changes. It receives 0 for the first tab and 1 for the second.
     */
    public interface Listener{
        void onClick(int index);
    }

    private Listener mListener;

    private TextView tab_1;
    private TextView tab_2;

    public AppHeadTabView(@NonNull Context context) {
        this(context, null);
    }

    public AppHeadTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppHeadTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's children to this FrameLayout, so
        // the findViewById calls in initView find the two tabs.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_app_head_tab, this);
        initView();
    }

    private void initView() {
        tab_1 = (TextView) findViewById(R.id.tab_1);
        tab_2 = (TextView) findViewById(R.id.tab_2);

        tab_1.setOnClickListener(this);
        tab_2.setOnClickListener(this);
    }


//==============public methods================

    public void setTabTitle(String[] titles){
        // titles needs at least two entries; with fewer the array access throws. Any extra entries
        // are ignored.
        tab_1.setText(titles[0]);
        tab_2.setText(titles[1]);
    }

    /**
     * Only 0 and 1 change which tab is selected. Any other index leaves the tabs as they are but
     * is still passed on to the listener.
     */
    public void selectTab(int index){
        if (index == 0){
            tab_1.setSelected(true);
            tab_2.setSelected(false);
        } else if (index == 1){
            tab_1.setSelected(false);
            tab_2.setSelected(true);
        }

        if (mListener != null){
            mListener.onClick(index);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab_1:
                tab_1.setSelected(true);
                tab_2.setSelected(false);

                if (mListener != null){
                    mListener.onClick(0);
                }
                break;
            case R.id.tab_2:
                tab_1.setSelected(false);
                tab_2.setSelected(true);

                if (mListener != null){
                    mListener.onClick(1);
                }
                break;
        }
    }

    /**
     * Holds a single listener. A new call replaces the old one, and null stops all callbacks.
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }
}
