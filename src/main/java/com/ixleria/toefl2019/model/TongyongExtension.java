/*
 * Plain bean with a getter and a setter for every field, so it can be filled by a parser or built
 * by hand; kooTargetParam is nested and stays null when the notice has none.
 */
package com.ixleria.toefl2019.model;

/**
 * Extension of a notice push (parsed with fastjson): where the notice leads and its parameters.
 */
public class TongyongExtension {
    private String kooTarget;
    private KooTargetParamBean kooTargetParam;
    private String kooTargetUrl;

    public String getKooTarget() {return kooTarget;}

    public void setKooTarget(String kooTarget) {this.kooTarget = kooTarget;}

    public KooTargetParamBean getKooTargetParam() {return kooTargetParam;}

    public void setKooTargetParam(KooTargetParamBean kooTargetParam) {this.kooTargetParam = kooTargetParam;}

    public String getKooTargetUrl() {return kooTargetUrl;}

    public void setKooTargetUrl(String kooTargetUrl) {this.kooTargetUrl = kooTargetUrl;}

    public static class KooTargetParamBean {
        /**
         * This url is separate from kooTargetUrl at the top level; nothing here ties the two
         * together, so read the one the caller expects.
         */
        private String url;

        public String getUrl() {return url;}

        public void setUrl(String url) {this.url = url;}
    }
}
