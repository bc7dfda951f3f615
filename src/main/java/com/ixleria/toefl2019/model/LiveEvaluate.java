/*
 * Holds the ids for one live evaluation, liveId, groupId and productId, as public fields.
 */
package com.ixleria.toefl2019.model;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

public class LiveEvaluate implements Serializable {
    public int liveId;
    public long groupId;
    public long productId;

    /**
     * The no-arg constructor leaves all three ids at 0.
     */
    public LiveEvaluate(){

    }

    /**
     * groupId arrives as an int and widens to the long field, so this constructor can only pass
     * values within int range.
     */
    public LiveEvaluate(int liveId, int groupId,long productId) {
        AppMethodBeat.i(56155);
        this.groupId = groupId;
        this.liveId = liveId;
        this.productId = productId;
        AppMethodBeat.o(56155);
    }
}
