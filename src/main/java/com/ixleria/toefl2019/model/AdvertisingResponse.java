/*
 * Response model for the start-page advertisements. ObjBean wraps the list of InfosBean entries,
 * and the class has getters only, so its values come from the parsed reply.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Start-page advertisements: image, link and name of each.
 */
public class AdvertisingResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    public static class ObjBean {
        /**
         * No default is set, so infos stays null unless the parsed reply fills it.
         */
        private List<InfosBean> infos;

        public List<InfosBean> getInfos() {return infos;}

        public static class InfosBean {
            private String imageurl;
            private String linkurl;
            private String name;

            public String getImageurl() {return imageurl;}

            public String getLinkurl() {return linkurl;}

            public String getName() {return name;}
        }
    }
}
