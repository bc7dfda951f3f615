/*
 * A failure with an optional cause; getDetailMsg joins both as "message: cause message", or gives
 * the message alone when there is no cause.
 */
package com.ixleria.toefl2019.download.apkdownloader.entity;

/**
 * 更新失败信息
 */
public class UpdateError extends Exception {

    public UpdateError(String detailMsg, Throwable cause) {
        super(detailMsg, cause);
    }

    public String getDetailMsg() {
        return getCause() != null ? getMessage() + ": " + getCause().getMessage() : getMessage();
    }
}
