/*
 * Shows short toasts through Toasty with the application context, so no Activity reference is
 * held.
 */
package com.pellenor.library.util;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastUtil {

    public static void info(Context context, String str) {
        Toasty.info(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void error(Context context, String str) {
        // error uses Toasty's normal style, not a separate error style.
        Toasty.normal(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void success(Context context, String str) {
        Toasty.success(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }
}
