/*
 * Generic adapter base that holds the item list, a context and an optional item-click listener,
 * and leaves view creation and binding to subclasses. Each view holder subscribes to clicks on its
 * item view when it is constructed and forwards them to the listener with the holder's current
 * adapter position.
 */
package com.ixleria.toefl2019.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.ixleria.toefl2019.listener.OnItemClickListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseRecyclerAdapter<BEAN, VH extends BaseRecyclerAdapter.BaseViewHolder2> extends RecyclerView.Adapter<VH> {
    /**
     * May be null, in which case getItemCount reports 0.
     */
    protected List<BEAN> items;
    protected Context context;
    /**
     * Read at click time, so a listener set after the holders exist still receives clicks.
     */
    protected OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<BEAN> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }


    public class BaseViewHolder2 extends RecyclerView.ViewHolder {
        public BaseViewHolder2(@NonNull View itemView) {
            super(itemView);
            // clicks on the item view are throttled to one per second
            RxView.clicks(itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (listener != null) {
                        // The position is read when the click happens, and a negative value, as
                        // when the holder is no longer bound to an item, drops the click.
                        int pos = getAdapterPosition();
                        if (pos < 0) return;
                        listener.onItemClick(itemView, pos);
                    }
                }
            });

        }
    }
}
