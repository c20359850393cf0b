// Stand-in for XG push (com.tencent.android.tpush): push settings.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    private static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    static boolean isDebug() {
        return debug;
    }
}
