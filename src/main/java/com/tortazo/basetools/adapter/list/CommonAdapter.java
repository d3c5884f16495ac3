/*
 * List adapter base that keeps a data list and leaves two things to subclasses: the layout for
 * each view type and the binding of each row. getView asks CommonViewHolder for an inflated or
 * recycled row, then hands the holder, item, position and type to convert.
 */
package com.tortazo.basetools.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> datas;
    protected Context context;

    public CommonAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        if (datas == null)
            return 0;
        return datas.size();
    }

    public void updateData(List<T> datas) {
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(context, getItemResId(getItemViewType(position)), convertView, parent);
        convert(viewHolder, getItem(position), position, getItemViewType(position));
        return viewHolder.getConvertView();
    }

    //根据Item View的类型返回布局资源id
    protected abstract int getItemResId(int type);

    protected abstract void convert(CommonViewHolder holder, T t, int position, int type);
}
