/*
 * Response model for the home page. One ObjBean holds three lists: banners, VIP entries and
 * activity entries, all of the same BannerInfoBean type. Only getters are present.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

import java.util.List;

/**
 * Home-page banners plus the VIP and activity entries, each an image with a link.
 */
public class BannerResponse extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    /**
     * Any of the three lists stays null if the parsed reply leaves it unset.
     */
    public static class ObjBean {
        private List<BannerInfoBean> banner;
        private List<BannerInfoBean> vipPage;
        private List<BannerInfoBean> activityPage;

        public List<BannerInfoBean> getBanner() {return banner;}

        public List<BannerInfoBean> getVipPage() {return vipPage;}

        public List<BannerInfoBean> getActivityPage() {return activityPage;}
    }

    /**
     * This type is shared by all three lists, so code that reads one image and link pair works for
     * a banner, a VIP entry or an activity entry alike.
     */
    public static class BannerInfoBean {
        private String imageurl;
        private String linkurl;

        public String getImageurl() {return imageurl;}

        public String getLinkurl() {return linkurl;}
    }
}
