/*
 * Lets a fragment answer a back press with a boolean result.
 */
package com.tortazo.basetools.fragment;

public interface FragmentBackPressListener {

    boolean onBackPressed();

}
