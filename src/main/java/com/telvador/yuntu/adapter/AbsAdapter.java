/*
 * Base class for list adapters. getView inflates layoutId only when the list offers no view to
 * reuse, and it keeps a new holder from getHolder in that view's tag. On every call it fetches the
 * row's item and passes it to updateData and then doOthers. Subclasses supply only the holder.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类。子类给出行布局的 ViewHolder；数据放在 getDataList() 返回的列表里，
 * 改完后调用 notifyDataSetChanged() 刷新。
 * 每个新建的行视图调用一次 initViews，之后每次显示该行都调用 updateData 和 doOthers。
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Activity context;
    private final int layoutId;
    /**
     * Final and created once, so getDataList always returns this same list and callers edit it in
     * place.
     */
    private final List<T> dataList = new ArrayList<T>();

    public AbsAdapter(Activity context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 新建一个行的 ViewHolder。
     */
    public abstract ViewHolder<T> getHolder();

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = getHolder();
            // This is the position of the row the view was first made for. A recycled view later
            // shows other positions, so any per-row setup belongs in updateData or doOthers.
            holder.initViews(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        T data = dataList.get(position);
        holder.updateData(data, position);
        holder.doOthers(data, position);
        return convertView;
    }

    /**
     * 行视图持有者
     */
    public interface ViewHolder<T> {
        /** 查找行里的控件，行视图新建时调用一次 */
        void initViews(View view, int position);

        /** 把数据显示到控件上 */
        void updateData(T data, int position);

        /** 显示数据之后的其他处理（如设置监听） */
        void doOthers(T data, int position);
    }
}
