/*
 * Holds a response that adds one payload, obj, to BaseResponseMode; obj is a nested ObjBean of
 * thirteen plain values covering mobile binding, exam time, growth and sign-in figures, target
 * score, head image, user name, grade link and level. No method checks, converts or derives
 * anything. Each accessor reads or writes exactly one field, so values come back exactly as they
 * were stored.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

public class UserInfoResponse extends BaseResponseMode {

    /**
     * Stays null until setObj is called, so code reading nested values must handle a response that
     * carries no obj.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Has only the implicit no-arg constructor, so each int field starts at 0 and each String
     * field at null until its setter runs.
     */
    public static class ObjBean {

        private String binding_mobile;
        private String eaxmTime;
        private int growthValue;
        /**
         * isUserDataCompletionDegree and isSignIn are int rather than boolean, and nothing here
         * limits their range; any int passes through unchanged.
         */
        private int isUserDataCompletionDegree;
        private int isSignIn;
        private String sid;
        /**
         * signInGrowthValue is kept apart from growthValue; nothing in this class adds one to the
         * other.
         */
        private int signInGrowthValue;
        private String signInUrl;
        /**
         * Held as a String rather than a number, so any arithmetic on the target score needs
         * parsing by the caller, and a null or non-numeric value must be handled there.
         */
        private String targetScore;
        private String headImage;
        private String user_name;
        private String growGradeUrl;
        private String userLevel;

        public String getBinding_mobile() {
            return binding_mobile;
        }

        public void setBinding_mobile(String binding_mobile) {
            this.binding_mobile = binding_mobile;
        }

        public String getEaxmTime() {
            return eaxmTime;
        }

        public String getGrowGradeUrl() {
            return growGradeUrl;
        }

        public void setGrowGradeUrl(String growGradeUrl) {
            this.growGradeUrl = growGradeUrl;
        }

        public void setEaxmTime(String eaxmTime) {
            this.eaxmTime = eaxmTime;
        }

        public int getGrowthValue() {
            return growthValue;
        }

        public void setGrowthValue(int growthValue) {
            this.growthValue = growthValue;
        }

        public int getIsUserDataCompletionDegree() {
            return isUserDataCompletionDegree;
        }

        public void setIsUserDataCompletionDegree(int isUserDataCompletionDegree) {
            this.isUserDataCompletionDegree = isUserDataCompletionDegree;
        }

        public int getIsSignIn() {
            return isSignIn;
        }

        public void setIsSignIn(int isSignIn) {
            this.isSignIn = isSignIn;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getSignInGrowthValue() {
            return signInGrowthValue;
        }

        public void setSignInGrowthValue(int signInGrowthValue) {
            this.signInGrowthValue = signInGrowthValue;
        }

        public String getSignInUrl() {
            return signInUrl;
        }

        public void setSignInUrl(String signInUrl) {
            this.signInUrl = signInUrl;
        }

        public String getTargetScore() {
            return targetScore;
        }

        public void setTargetScore(String targetScore) {
            this.targetScore = targetScore;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
