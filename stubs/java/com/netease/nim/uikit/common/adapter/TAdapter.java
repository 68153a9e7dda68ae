// Stand-in for the NetEase IM UIKit: a list adapter whose rows are TViewHolders chosen by a TAdapterDelegate.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    protected final TAdapterDelegate delegate;
    protected final LayoutInflater inflater;
    private final List<Class<?>> viewTypes = new ArrayList<>();

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        int type = viewTypes.indexOf(clazz);
        if (type < 0) {
            viewTypes.add(clazz);
            type = viewTypes.size() - 1;
        }
        return Math.min(type, getViewTypeCount() - 1);
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Class<? extends TViewHolder> clazz = delegate.viewHolderAtPosition(position);
        TViewHolder holder = convertView == null ? null : (TViewHolder) convertView.getTag();
        View view = convertView;
        if (holder == null || holder.getClass() != clazz) {
            holder = newHolder(clazz);
            holder.setContext(context);
            holder.setAdapter(this);
            view = holder.getView(inflater);
            view.setTag(holder);
        }
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return view;
    }

    private static TViewHolder newHolder(Class<? extends TViewHolder> clazz) {
        try {
            Constructor<? extends TViewHolder> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make view holder " + clazz.getName(), e);
        }
    }
}
