/*
 * Offers binding a WeChat account from a full-width sheet along the bottom of the screen. The
 * owner reacts to the bind tap through OnItemClickListener, which onClick reads at tap time, so it
 * can be set before or after showing.
 */
package zenlabex.football.amateur.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import zenlabex.football.amateur.R;

/**
 * Bottom sheet shown when a phone account has no WeChat bound yet. The bind entry reports the
 * click to the listener; both entries close the sheet.
 */
public class UnBindWeChatDialog extends AppCompatDialog implements View.OnClickListener {

    private OnItemClickListener onItemClickListener;

    /**
     * The constructors are private, so this factory is the only way in; chain
     * setOnItemClickListener on its result.
     */
    public static UnBindWeChatDialog newInstance(Context context) {
        return new UnBindWeChatDialog(context);
    }

    private UnBindWeChatDialog(@NonNull Context context) {
        this(context, R.style.dialog_bottom);
    }

    private UnBindWeChatDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unbind_wechat);
        // Full screen width and bottom gravity make the dialog a sheet along the lower edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_bind_wechat).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Returns this so the call can follow newInstance in one chain.
     */
    public UnBindWeChatDialog setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Closing comes before the listener runs, so a listener that opens another screen does so
        // with this sheet already gone; the cancel entry only closes it.
        dismiss();
        if (v.getId() == R.id.tv_bind_wechat && onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
