package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of a file upload: obj.url is where the uploaded file can be fetched.
 */
public class UploadModel extends BaseResponseMode {
    private ObjBean obj;

    public ObjBean getObj() {return obj;}

    public static class ObjBean {
        private String url;

        public String getUrl() {return url;}
    }
}
