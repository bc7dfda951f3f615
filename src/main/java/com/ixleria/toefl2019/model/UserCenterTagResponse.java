package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /toefl/api/app/userCenter/tags; only code and message are read.
 */
public class UserCenterTagResponse extends BaseResponseMode {
}
