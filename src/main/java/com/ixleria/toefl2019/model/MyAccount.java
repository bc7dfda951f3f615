package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /ixleria/account/v1; no caller reads anything beyond code and message.
 */
public class MyAccount extends BaseResponseMode {
}
