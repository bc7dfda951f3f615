package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /ci/user_info/v1; only code and message are read.
 */
public class PersonalUserInfo extends BaseResponseMode {
}
