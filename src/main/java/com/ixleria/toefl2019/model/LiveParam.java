/*
 * Carries the parameters for a live session as a Serializable object whose single ObjEntity holds
 * provider, account, class, course and sid values plus several string fields. The constructor
 * builds an empty ObjEntity up front, so callers can fill it through getObj() without a null
 * check, and setObj can replace it. The constructor and toString are each bracketed by a matching
 * AppMethodBeat.i/o pair sharing one id.
 */
package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * @ClassName: LiveParam
 */
public class LiveParam extends BaseResponseMode implements Serializable {

    private ObjEntity obj ;

    public  LiveParam(){
        // AppMethodBeat.i and o with the same id mark entry and exit for Matrix method tracing, so
        // keep each pair matched and the o call ahead of every return.
        AppMethodBeat.i(56156);
        obj = new ObjEntity();
        AppMethodBeat.o(56156);
    }

    /**
     * Serializable because a LiveParam holds one of these in a field, and serializing a LiveParam
     * fails if that field's type is not serializable.
     */
    public static class ObjEntity implements Serializable {
            /**
             * Public and without accessors, unlike every other field here, so it is read and
             * written directly.
             */
            public String  name;
            private int  liveSecondType;
            private int providerType ;
            private String providerId ;
            private String customer ;
            private String p ;
            private String exStr ;
            /**
             * Initialised to an empty string while the other String fields start as null, so
             * getSep() does not return null unless setSep(null) is called.
             */
            private String sep = "";

            private String account ;
            private int classId ;
            private int courseId ;
            private int sid ;

        public int getLiveSecondType() {
            return liveSecondType;
        }

        public void setLiveSecondType(int liveSecondType) {
            this.liveSecondType = liveSecondType;
        }

        public int getProviderType() {
            return providerType;
        }

        public void setProviderType(int providerType) {
            this.providerType = providerType;
        }

        public String getProviderId() {
            return providerId;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getExStr() {
            return exStr;
        }

        public void setExStr(String exStr) {
            this.exStr = exStr;
        }

        public String getSep() {
            return sep;
        }

        public void setSep(String sep) {
            this.sep = sep;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }
    }

    public ObjEntity getObj() {
        return obj;
    }

    public void setObj(ObjEntity obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(56157);
        String string =  "LiveParam{" +
                "obj=" + obj +
                '}';
        AppMethodBeat.o(56157);
        return string;
    }
}
