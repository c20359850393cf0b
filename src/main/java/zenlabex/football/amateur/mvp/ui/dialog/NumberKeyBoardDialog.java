/*
 * Shows a numeric keypad as a full-width dialog at the bottom of the screen, with twelve keys in a
 * grid whose labels come from the values list. A tap is mapped by its grid position: digit keys
 * call onNumber with their value, the confirm key calls onConfirm and closes the dialog, and the
 * delete key calls onDelete. The separate close button only dismisses. onCreate fills the labels
 * before it attaches the adapter that displays them.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pellenor.library.util.ViewUtils;

import java.util.ArrayList;

import zenlabex.football.amateur.R;

public class NumberKeyBoardDialog extends AppCompatDialog {

    private View btnClose;
    /**
     * A label's index is also its grid position, and the click handler depends on the non-digit
     * labels sitting at positions 9 and 11. Reordering the list would send a label with no digits
     * to Integer.valueOf.
     */
    private ArrayList<String> values = new ArrayList<>();


    private NumberKeyBoardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public NumberKeyBoardDialog(@NonNull Context context) {
        this(context,R.style.dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_number_keybord);
        // The width is widened after setContentView so the keypad spans the full screen width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        initData();
        initView();
    }

    private void initView(){
        btnClose = findViewById(R.id.btnClose);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new NumberKeyBoardAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When no listener is set, key taps do nothing and the keypad stays open. Only the
                // close button dismisses it.
                if (onItemClickListener != null) {
                    // position 9 is the confirm key, 11 the delete key
                    if(position == 9){
                        onItemClickListener.onConfirm();
                        dismiss();
                    }else if(position == 11){
                        onItemClickListener.onDelete();
                    }else{
                        // The label is parsed back into a number: position 10 holds "0" and gives
                        // onNumber(0), while position 0 gives onNumber(1).
                        onItemClickListener.onNumber(Integer.valueOf(values.get(position)));
                    }
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    /**
     * Adds the twelve labels in grid order: digits 1 to 9, then the confirm label, 0, and the
     * delete label.
     */
    private void initData(){
        values.add("1");
        values.add("2");
        values.add("3");
        values.add("4");
        values.add("5");
        values.add("6");
        values.add("7");
        values.add("8");
        values.add("9");
        values.add("确定");
        values.add("0");
        values.add("回删");
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onNumber(int number);
        void onDelete();
        void onConfirm();
    }

    private OnItemClickListener onItemClickListener;

    private class NumberKeyBoardAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public String getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NumKeyBordHolder holder;
            if (convertView == null) {
                holder = new NumKeyBordHolder();
                convertView = holder.textView = new TextView(getContext());
                holder.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewUtils.dp2px(getContext(),60)));
                holder.textView.setBackgroundResource(R.drawable.bg_btn_number_keybord);
                holder.textView.setGravity(Gravity.CENTER);
                holder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                holder.textView.setTextSize(20);
                convertView.setTag(holder);
            } else {
                holder = (NumKeyBordHolder) convertView.getTag();
            }
            // The label is set on both paths, so a recycled cell never keeps the text of its
            // previous position.
            holder.textView.setText(values.get(position));
            return convertView;
        }

        private class NumKeyBordHolder {
            TextView textView;
        }
    }

}
