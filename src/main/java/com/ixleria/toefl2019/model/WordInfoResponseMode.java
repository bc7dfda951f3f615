/*
 * Wraps one WordInfoBean as obj on top of BaseResponseMode; obj stays null until setObj.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

public class WordInfoResponseMode extends BaseResponseMode {

    private WordInfoBean obj;

    public WordInfoBean getObj() {
        return obj;
    }

    public void setObj(WordInfoBean obj) {
        this.obj = obj;
    }
}
