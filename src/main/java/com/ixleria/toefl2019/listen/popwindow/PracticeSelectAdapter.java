/*
 * Supplies rows for the practice-selection popup list, titling each row with the entry's name.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.content.Context;

import com.ixleria.toefl2019.model.PracticeSelectResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class PracticeSelectAdapter extends PopListAdapter<PracticeSelectResponse.ObjBean> {

    public PracticeSelectAdapter(Context context, List<PracticeSelectResponse.ObjBean> items) {
        super(context, items);
    }

    @Override
    public String getItemTitle(PracticeSelectResponse.ObjBean item) {
        AppMethodBeat.i(54093);
        // PopListAdapter.bindItem calls this for each visible row. A null name leaves the row's
        // title blank.
        String name = item.getName();
        AppMethodBeat.o(54093);
        return name;
    }


}
