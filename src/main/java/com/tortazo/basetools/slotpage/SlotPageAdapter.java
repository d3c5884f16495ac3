package com.tortazo.basetools.slotpage;

import android.view.View;
import android.view.ViewGroup;

/**
 * Slot page adapter interface
 */
public interface SlotPageAdapter {

    /**
     * The count of shown items.
     * Should be between {@link SlotPageView#MIN_SHOWN_ITEM_NUM} and {@link SlotPageView#MAX_SHOWN_ITEM_NUM} inclusive,
     * otherwise {@link IllegalArgumentException} will be throw out.
     */
    int getShownCount();


    /**
     * All views are created up front in setAdapter, none recycled.
     */
    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    View getView(int position, View convertView, ViewGroup parent);


}
