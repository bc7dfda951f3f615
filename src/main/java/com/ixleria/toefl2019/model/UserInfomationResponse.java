package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /toefl/api/app/userCenter/userInformation; only code and message are read.
 */
public class UserInfomationResponse extends BaseResponseMode {
}
