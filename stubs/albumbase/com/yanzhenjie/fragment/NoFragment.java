/*
 * Stand-in for com.yanzhenjie:fragment's NoFragment (the library is not served): the base class of the album
 * picker's fragments, here so that the picker's classes load and verify. Its screens are not run.
 */
package com.yanzhenjie.fragment;

import android.support.v4.app.Fragment;

public class NoFragment extends Fragment {
}
