package com.ixleria.toefl2019.ucenter.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /ixleria/verify/weixin_pay; only code and message are read.
 */
public class WxPayParams extends BaseResponseMode {
}
