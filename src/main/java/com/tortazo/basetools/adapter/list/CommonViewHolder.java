/*
 * Row holder for CommonAdapter that inflates a layout once and stores itself in the row's tag, so
 * a recycled row hands back the same holder. It also caches child views looked up by id.
 */
package com.tortazo.basetools.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class CommonViewHolder {
    private View convertView;
    private Map<Integer, View> viewMap = new HashMap<>();

    public static CommonViewHolder get(Context context, int resId, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag set by the constructor; resId is
        // not used on this path.
        if (convertView == null) {
            return new CommonViewHolder(context, resId, parent);
        } else {
            return (CommonViewHolder) convertView.getTag();
        }
    }

    private CommonViewHolder(Context context, int resId, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(resId, parent, false);
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getViewById(int id) {
        // Found views are cached per id, but a miss is not cached, so an absent id is searched
        // again on each call. The cast is unchecked, so a wrong target type only fails at the
        // caller's assignment.
        if (viewMap.containsKey(id)) {
            return (T) viewMap.get(id);
        } else {
            View view = convertView.findViewById(id);
            if (view != null) {
                viewMap.put(id, view);
            }
            return (T) view;
        }
    }

    /**
     * clazz only fixes T for the caller and is never read.
     */
    public <T extends View> T getViewById(int id, Class<T> clazz) {
        return getViewById(id);
    }

}
