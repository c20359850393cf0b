/*
 * Stand-in for com.yanzhenjie:fragment's CompatActivity (the library is not served): the base class of the album
 * picker's activities, here so that the picker's classes load when the app opens the picker. The picker's own
 * screens are not run; the host plays the picker's answer (the photo a person picks).
 */
package com.yanzhenjie.fragment;

import android.support.v7.app.AppCompatActivity;

public abstract class CompatActivity extends AppCompatActivity {

    protected abstract int fragmentLayoutId();
}
