package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /tpconn/allBindInfo; only code and message are read.
 */
public class SnsBindInfo extends BaseResponseMode {
}
