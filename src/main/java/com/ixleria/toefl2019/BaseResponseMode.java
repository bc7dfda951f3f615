package com.ixleria.toefl2019;

import java.io.Serializable;

/**
 * The common part of every server answer: its code (0 or 9772 is success) and message.
 */
public class BaseResponseMode implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
