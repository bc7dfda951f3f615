/*
 * Supplies rows for the popup list from favorite-error selection entries, titling each row with
 * the entry's type name.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.content.Context;

import com.ixleria.toefl2019.model.FavorErrorSelectionResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class FavorErrorAdapter extends PopListAdapter<FavorErrorSelectionResponse.ObjBean> {

    public FavorErrorAdapter(Context context, List<FavorErrorSelectionResponse.ObjBean> items) {
        super(context, items);
    }

    @Override
    public String getItemTitle(FavorErrorSelectionResponse.ObjBean item) {
        AppMethodBeat.i(54091);
        // bindItem calls this for each bound row. A null type name leaves the row's title empty.
        String typeName = item.getTypeName();
        AppMethodBeat.o(54091);
        return typeName;
    }


}
