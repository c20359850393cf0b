// Stand-in for com.yanzhenjie:fragment 1.0.1 (com.yanzhenjie.fragment.CompatActivity), which the served Album
// 2.0.2 picker's AlbumActivity builds on and no registry serves: an activity that shows one NoFragment at a time
// in the container its subclass names, with a back stack.
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public abstract class CompatActivity extends AppCompatActivity {

    /** The id of the layout that holds the fragments. */
    protected abstract int fragmentLayoutId();

    public <T extends NoFragment> T fragment(Class<T> type, Bundle arguments) {
        return type.cast(Fragment.instantiate(this, type.getName(), arguments));
    }

    /** Shows fragment over the current one, which Back brings back. */
    public void startFragment(NoFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(fragmentLayoutId());
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(fragmentLayoutId(), fragment).addToBackStack(null).commit();
    }

    /** Goes back one fragment; false when only the first one is left. */
    public boolean onBackStackFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
