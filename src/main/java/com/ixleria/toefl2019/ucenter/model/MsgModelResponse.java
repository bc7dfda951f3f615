package com.ixleria.toefl2019.ucenter.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of the verification-code endpoints; only code and message are read.
 */
public class MsgModelResponse extends BaseResponseMode {
}
