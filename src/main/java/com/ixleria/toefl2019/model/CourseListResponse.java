/*
 * Response whose obj holds a list of SharkModel items under sharks. The default constructor and
 * the ObjBean constructor both create their contents up front. On a freshly built instance,
 * getObj().getSharks() therefore returns an empty list rather than null. Only setObj or setSharks
 * can put null back.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class CourseListResponse extends BaseResponseMode {
    private ObjBean obj;

    /**
     * Creating ObjBean eagerly keeps getObj() non-null unless setObj(null) is called later.
     */
    public CourseListResponse() {
        AppMethodBeat.i(56163);
        this.obj = new ObjBean();
        AppMethodBeat.o(56163);
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private List<SharkModel> sharks;

        /**
         * Starting with an empty ArrayList lets callers add to or iterate sharks without a null
         * check.
         */
        public ObjBean() {
            AppMethodBeat.i(56139);
            this.sharks = new ArrayList<>();
            AppMethodBeat.o(56139);
        }

        public List<SharkModel> getSharks() {
            return sharks;
        }

        public void setSharks(List<SharkModel> sharks) {
            this.sharks = sharks;
        }
    }
}
