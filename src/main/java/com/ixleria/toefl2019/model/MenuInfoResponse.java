/*
 * Read-only nested model: obj holds the two menu links and two sub-beans, and every class here has
 * getters only, so values can only come from something that fills fields directly, such as a JSON
 * parser. A field missing from the reply stays null, or 0 for count.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Links and counts of the "me" page menu: help, study, sharing and orders.
 */
public class MenuInfoResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    public static class ObjBean {
        private String helpAndBackMenu;
        private String studyMenu;
        private SharingInfoBean sharingInfo;
        /**
         * Null when the reply has no orderInfo, so check it before calling getUrl or getCount.
         */
        private OrderInfoBean orderInfo;

        public String getHelpAndBackMenu() {return helpAndBackMenu;}

        public String getStudyMenu() {return studyMenu;}

        public SharingInfoBean getSharingInfo() {return sharingInfo;}

        public OrderInfoBean getOrderInfo() {return orderInfo;}

        public static class SharingInfoBean {
            private String title;
            private String url;
            private String info;

            public String getTitle() {return title;}

            public String getUrl() {return url;}

            public String getInfo() {return info;}
        }

        public static class OrderInfoBean {
            private String url;
            private int count;

            public String getUrl() {return url;}

            public int getCount() {return count;}
        }
    }
}
