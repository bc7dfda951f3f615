/*
 * Holds the views of one popup-list row and turns a tap anywhere on that row into an
 * adapter-position callback.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;

    public RelativeLayout contentLayout;

    public ImageView checkImage;

    public View dividerView;

    ItemSelectListener listener;

    public ItemViewHolder(View view, ItemSelectListener listener) {
        super(view);
        AppMethodBeat.i(54115);
        titleView = (TextView) view.findViewById(R.id.itemTitleTv);
        contentLayout = (RelativeLayout) view.findViewById(R.id.itemContent);
        checkImage = (ImageView) view.findViewById(R.id.checkImg);
        dividerView = view.findViewById(R.id.dividerView);
        this.listener = listener;
        // The whole row is clickable, not only its title or check image.
        view.setOnClickListener(this);
        AppMethodBeat.o(54115);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        AppMethodBeat.i(54116);
        VdsAgent.onClick(this, view);
        if (listener != null){
            // If the holder is detached or the layout is pending after notifyDataSetChanged, this
            // returns NO_POSITION (-1). The tap is then ignored rather than passing an invalid
            // index.
            int position = getAdapterPosition();
            if (position < 0){
                AppMethodBeat.o(54116);
                return;
            }
            listener.onItemSelected(position);
        }
        AppMethodBeat.o(54116);
    }
}
