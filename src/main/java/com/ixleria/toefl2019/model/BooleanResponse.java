/*
 * Carries a single boolean result in obj next to whatever fields BaseResponseMode adds; obj reads
 * false until setObj is called.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

public class BooleanResponse extends BaseResponseMode {
    boolean obj;

    public boolean isObj() {
        return obj;
    }

    public void setObj(boolean obj) {
        this.obj = obj;
    }
}
