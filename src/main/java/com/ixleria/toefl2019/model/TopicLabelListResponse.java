/*
 * Three levels: obj lists roots that have only a name, each root's children are groups with id,
 * name and count, and each group's children are topics with the same three fields. There are only
 * getters, and any list missing from the reply stays null, so check each level for null before
 * walking it.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Topic label tree: each root has groups (ChildrenBeanX), each group its topics (ChildrenBean)
 * with the number of passages in it.
 */
public class TopicLabelListResponse extends BaseResponseMode {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {return obj;}

    public static class ObjBean {
        private String name;
        private List<ChildrenBeanX> children;

        public String getName() {return name;}

        public List<ChildrenBeanX> getChildren() {return children;}

        public static class ChildrenBeanX {
            private int id;
            private String name;
            /**
             * The group's own count is stored beside its topics' counts; nothing here sums them,
             * so don't assume it equals their total.
             */
            private int count;
            private List<ChildrenBean> children;

            public int getId() {return id;}

            public String getName() {return name;}

            public int getCount() {return count;}

            public List<ChildrenBean> getChildren() {return children;}

            public static class ChildrenBean {
                private int id;
                private String name;
                private int count;

                public int getId() {return id;}

                public String getName() {return name;}

                public int getCount() {return count;}
            }
        }
    }
}
