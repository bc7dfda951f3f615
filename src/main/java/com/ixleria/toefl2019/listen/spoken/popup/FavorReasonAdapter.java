/*
 * Backs the reason grid with a single-choice set of check boxes, one for each entry in the
 * response's obj list. The choice is kept as a type id, not a position. Each bind checks the box
 * whose item type id matches. A click stores the new type id, passes the clicked position to the
 * listener and redraws the grid so the old box unchecks. Callers read the final choice with
 * getSelectedTypeId().
 */
package com.ixleria.toefl2019.listen.spoken.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class FavorReasonAdapter extends BaseAdapter {
    private Context context;
    private FavorQuestionSelectionResponse response;
    /**
     * The -1 default is always overwritten by the constructor's typeId. No row is checked if no
     * item has that type id.
     */
    private int selectedTypeId = -1;
    private OnReasonSelectedListener listener;

    public FavorReasonAdapter(Context context, FavorQuestionSelectionResponse response, OnReasonSelectedListener listener, int typeId) {
        this.context = context;
        this.selectedTypeId = typeId;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(54707);
        // A null response and a null list both count as an empty grid, so getView is never asked
        // for rows in either case.
        int count = response == null || response.getObj() == null ? 0 : response.getObj().size();
        AppMethodBeat.o(54707);
        return count;
    }

    @Override
    public Object getItem(int i) {
        AppMethodBeat.i(54708);
        // Returns null under the same null conditions; an index outside the list still throws from
        // the list itself.
        Object item = response == null || response.getObj() == null ? null : response.getObj().get(i);
        AppMethodBeat.o(54708);
        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        AppMethodBeat.i(54709);
        ReasonViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, which avoids a second findViewById
        // lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favor_spoken_reason, null);
            holder = new ReasonViewHolder();
            holder.reasonCheckBox = convertView.findViewById(R.id.spokenFavorReasonCb);
            convertView.setTag(holder);
        } else
            holder = (ReasonViewHolder) convertView.getTag();
        final FavorQuestionSelectionResponse.ObjBean item = response.getObj().get(i);
        // Both branches are needed because a recycled check box keeps its old checked state.
        // Example: with type ids 5, 7, 9 and 7 selected, only the middle row is checked; duplicate
        // type ids would check every matching row.
        if (item.getTypeId() == selectedTypeId)
            holder.reasonCheckBox.setChecked(true);
        else
            holder.reasonCheckBox.setChecked(false);
        holder.reasonCheckBox.setText(item.getTypeName());
        // A new listener replaces the one left on a recycled view, so each click refers to this
        // row's item and position. Clicking position 2 in the example sets selectedTypeId to 9,
        // reports 2 to the listener and rebinds so only that row stays checked.
        holder.reasonCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                AppMethodBeat.i(54684);
                VdsAgent.onClick(this, view);
                selectedTypeId = item.getTypeId();
                if (listener != null)
                    listener.onReasonSelected(i);
                notifyDataSetChanged();
                AppMethodBeat.o(54684);
            }
        });
        AppMethodBeat.o(54709);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        AppMethodBeat.i(54710);
        super.notifyDataSetChanged();
        AppMethodBeat.o(54710);
    }

    /**
     * Returns a type id, not a position. It equals the constructor's typeId until a row is
     * clicked.
     */
    public int getSelectedTypeId() {
        return selectedTypeId;
    }

    /**
     * Receives the clicked row's position; getItem or getSelectedTypeId gives its type id.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(int pos);
    }

    static class ReasonViewHolder {
        CheckBox reasonCheckBox;
    }

}
