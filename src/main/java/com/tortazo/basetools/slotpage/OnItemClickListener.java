/*
 * Callback for a tap on a SlotPageView item, passing the item's adapter position.
 */
package com.tortazo.basetools.slotpage;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(SlotPageView parent, View view, int position);
}
