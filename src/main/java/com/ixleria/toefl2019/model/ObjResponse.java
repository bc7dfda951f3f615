package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of the WeChat template message and view-IP endpoints; only code and message are read.
 */
public class ObjResponse extends BaseResponseMode {
}
