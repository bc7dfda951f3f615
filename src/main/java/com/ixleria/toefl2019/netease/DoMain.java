package com.ixleria.toefl2019.netease;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /ci/network/check/domains; only code and message are read.
 */
public class DoMain extends BaseResponseMode {
}
