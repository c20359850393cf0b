// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.CustomListener): lets the
// app wire up the views of its own picker layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
