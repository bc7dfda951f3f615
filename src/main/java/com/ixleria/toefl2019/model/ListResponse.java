package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Reply whose obj is a plain list of T.
 */
public class ListResponse<T> extends BaseResponseMode {
    private List<T> obj;

    public List<T> getObj() {return obj;}

    public void setObj(List<T> obj) {this.obj = obj;}
}
