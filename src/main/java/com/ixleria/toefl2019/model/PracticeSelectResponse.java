package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Filters of the practice list: each has an id, a name and the ids of the labels it covers.
 */
public class PracticeSelectResponse extends BaseResponseMode {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {return obj;}

    public static class ObjBean {
        private int id;
        private String name;
        private List<Integer> childrenIds;

        public int getId() {return id;}

        public void setId(int id) {this.id = id;}

        public String getName() {return name;}

        public void setName(String name) {this.name = name;}

        public List<Integer> getChildrenIds() {return childrenIds;}
    }
}
