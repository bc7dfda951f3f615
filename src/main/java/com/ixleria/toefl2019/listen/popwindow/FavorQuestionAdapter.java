/*
 * Supplies rows for the popup list from favorite-question selection entries, using each entry's
 * type name as the row title.
 */
package com.ixleria.toefl2019.listen.popwindow;

import android.content.Context;

import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class FavorQuestionAdapter extends PopListAdapter<FavorQuestionSelectionResponse.ObjBean> {

    public FavorQuestionAdapter(Context context, List<FavorQuestionSelectionResponse.ObjBean> items) {
        super(context, items);
    }

    @Override
    public String getItemTitle(FavorQuestionSelectionResponse.ObjBean item) {
        AppMethodBeat.i(54089);
        // bindItem reads this for every row it binds, so a null type name produces a blank title.
        String typeName = item.getTypeName();
        AppMethodBeat.o(54089);
        return typeName;
    }


}
