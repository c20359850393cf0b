// Stand-in for com.yanzhenjie:loading 1.0.2 (com.yanzhenjie.loading.dialog.LoadingDialog), the wait dialog the
// served Album 2.0.2 picker shows while it reads the media store; no registry serves it: a spinning progress bar.
package com.yanzhenjie.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
