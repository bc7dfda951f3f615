package com.ixleria.toefl2019.ucenter.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /ci/recommendLogin; only code and message are read.
 */
public class ObjRecommendLoginResponse extends BaseResponseMode {
}
