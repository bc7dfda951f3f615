package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Kinds a collected question can be filed under (e.g. 难题), each with its id.
 */
public class FavorQuestionSelectionResponse extends BaseResponseMode {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {return obj;}

    public static class ObjBean {
        private int typeId;
        private String typeName;

        public int getTypeId() {return typeId;}

        public void setTypeId(int typeId) {this.typeId = typeId;}

        public String getTypeName() {return typeName;}

        public void setTypeName(String typeName) {this.typeName = typeName;}
    }
}
