package com.ixleria.toefl2019.ucenter.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /ci/recommendAccountList; only code and message are read.
 */
public class ObjRecommendLoginUserList extends BaseResponseMode {
}
