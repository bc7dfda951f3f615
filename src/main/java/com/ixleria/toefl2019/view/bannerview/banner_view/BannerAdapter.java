/*
 * Inflates layoutRes once for each item of its list and leaves filling the page to the subclass's
 * convert; the item count is the list's size.
 */
package com.ixleria.toefl2019.view.bannerview.banner_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixleria.toefl2019.view.bannerview.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a BannerView: one layoutRes page per item, filled by convert.
 */
public abstract class BannerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final int layoutRes;
    private List<T> datas = new ArrayList<>();

    public BannerAdapter(Context context, int layoutRes, List<T> datas) {
        this.context = context;
        this.layoutRes = layoutRes;
        setDatas(datas);
    }

    public void setDatas(List<T> datas) {
        // Null becomes an empty list; a given list is kept as is, so changes made to it later need
        // setDatas or a notify call.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        // BannerView listens for this change and returns to the first page.
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
