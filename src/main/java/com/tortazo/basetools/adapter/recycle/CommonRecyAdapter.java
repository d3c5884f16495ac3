/*
 * RecyclerView adapter base that mirrors CommonAdapter. onCreateViewHolder inflates the layout
 * that getItemResId picks for a view type. onBindViewHolder then passes the holder, the item at
 * that position and its type to convert.
 */
package com.tortazo.basetools.adapter.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonRecyAdapter<T> extends RecyclerView.Adapter<CommonRecyViewHolder> {
    private List<T> datas;
    private Context context;

    public CommonRecyAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public CommonRecyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonRecyViewHolder.get(context, parent, getItemResId(viewType));
    }

    @Override
    public void onBindViewHolder(CommonRecyViewHolder holder, int position) {
        // The view type is asked again here so that convert can bind each row according to its
        // type.
        convert(holder, datas.get(position), getItemViewType(position));
    }

    public void updateData(List<T> datas) {
        // Keeps the caller's list itself and redraws every item; a null list shows nothing.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (datas == null)
            return 0;
        return datas.size();
    }

    //根据Item View的类型返回布局资源id
    protected abstract int getItemResId(int type);

    protected abstract void convert(CommonRecyViewHolder holder, T t, int type);
}
