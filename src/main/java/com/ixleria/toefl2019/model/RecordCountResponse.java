package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Response whose obj payload is the number of recordings of a question.
 */
public class RecordCountResponse extends BaseResponseMode {
    private int obj;

    public int getObj() {return obj;}
}
