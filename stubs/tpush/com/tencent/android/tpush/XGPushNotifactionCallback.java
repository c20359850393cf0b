// Stand-in for XG push (com.tencent.android.tpush): lets the app show an arriving notification itself.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
