/*
 * Host-side callback that receives a clicked view together with the fragment it came from.
 */
package com.tortazo.basetools.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public interface OnFragmentViewClickListener {
    void onClick(Fragment fragment, View view);
}
