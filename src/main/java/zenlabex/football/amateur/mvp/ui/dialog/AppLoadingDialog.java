package zenlabex.football.amateur.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import zenlabex.football.amateur.R;

/**
 * App-wide loading dialog: one at a time, opened through getInstance(...).show() and closed with
 * the static close(), so the screen that started a job does not need to keep a reference.
 */
public class AppLoadingDialog extends AppCompatDialog {

    private static AppLoadingDialog instance;

    private final Context ownerContext;
    private TextView tvLoadingText;
    @StringRes
    private int loadingText;

    /**
     * Returns the current dialog when it belongs to the same context; otherwise closes it and makes
     * a new one for context.
     */
    public static AppLoadingDialog getInstance(Context context) {
        if (instance != null && instance.ownerContext != context) {
            close();
        }
        if (instance == null) {
            instance = new AppLoadingDialog(context);
        }
        return instance;
    }

    /**
     * Dismisses the current dialog, if any. Safe to call when none is showing or when its screen
     * is already destroyed (its window is gone then).
     */
    public static void close() {
        if (instance != null) {
            AppLoadingDialog dialog = instance;
            instance = null;
            Context owner = dialog.ownerContext;
            boolean ownerGone = owner instanceof Activity && ((Activity) owner).isDestroyed();
            if (dialog.isShowing() && !ownerGone) {
                dialog.dismiss();
            }
        }
    }

    private AppLoadingDialog(@NonNull Context context) {
        this(context, R.style.dialog_no_title);
    }

    private AppLoadingDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        ownerContext = context;
        // The job closes it through close(); a stray touch does not. The back key still can, so a
        // caller that never calls close() does not leave the screen blocked.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_loading);
        tvLoadingText = findViewById(R.id.tv_loading_text);
        updateText();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also reached by the back key (cancel), so the next getInstance starts afresh.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Text under the spinner. Returns this for chaining before show().
     */
    public AppLoadingDialog setLoadingText(@StringRes int loadingText) {
        this.loadingText = loadingText;
        updateText();
        return this;
    }

    private void updateText() {
        if (tvLoadingText != null && loadingText != 0) {
            tvLoadingText.setText(loadingText);
        }
    }
}
