package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of a like/unlike on the recording wall; only code and message are read.
 */
public class RecordSupportResponse extends BaseResponseMode {
}
