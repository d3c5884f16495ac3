/*
 * Holder for CommonRecyAdapter rows that inflates a layout using the parent's layout params
 * without attaching it to the parent, and caches child views by id.
 */
package com.tortazo.basetools.adapter.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class CommonRecyViewHolder extends RecyclerView.ViewHolder {
    private Map<Integer, View> viewMap;
    /**
     * Holds the same view that is passed to super; every lookup in getViewById searches under it.
     */
    private View itemView;

    public CommonRecyViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        viewMap = new HashMap<>();
    }

    public static CommonRecyViewHolder get(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonRecyViewHolder(itemView);
    }

    public <T extends View> T getViewById(int id) {
        // Same caching as the list holder: hits come from the map, misses are searched again on
        // each call, and the unchecked cast fails at the caller if T is wrong.
        if (viewMap.containsKey(id)) {
            return (T) viewMap.get(id);
        } else {
            View view = itemView.findViewById(id);
            if (view != null)
                viewMap.put(id, view);
            return (T) view;
        }
    }

    /**
     * clazz only fixes T and is never read.
     */
    public <T extends View> T getViewById(int id, Class<T> clazz) {
        return getViewById(id);
    }
}
