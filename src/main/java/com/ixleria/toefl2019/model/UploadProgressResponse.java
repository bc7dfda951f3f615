package com.ixleria.toefl2019.model;

import com.ixleria.toefl2019.BaseResponseMode;

/**
 * Reply of /upload/live_vod_process/v1; only code and message are read.
 */
public class UploadProgressResponse extends BaseResponseMode {
}
