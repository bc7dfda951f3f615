package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /ci/unRead/feedbackReply; its arrival alone is handled.
 */
public class UnReadFeedBackResponse extends BaseResponseMode {
}
