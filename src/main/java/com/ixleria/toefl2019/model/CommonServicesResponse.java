/*
 * Response whose obj holds a list of CourseServiceModel entries; toString turns the whole list
 * into one readable string for logging.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

public class CommonServicesResponse extends BaseResponseMode implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java deserialization of stored instances working while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1361104889967862946L;
    private List<CourseServiceModel> obj;

    public List<CourseServiceModel> getObj() {
        return obj;
    }

    public void setObj(List<CourseServiceModel> obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        // AppMethodBeat.i and AppMethodBeat.o bracket the body with the same id for Matrix method
        // tracing. Concatenating obj calls List.toString, which calls each element's toString. One
        // entry gives CommonServicesResponse{obj=[CourseServiceModel{type=..., ...}]}, and a null
        // list gives obj=null.
        AppMethodBeat.i(56164);
        String string = "CommonServicesResponse{" +
                "obj=" + obj +
                '}';
        AppMethodBeat.o(56164);
        return string;
    }
}
