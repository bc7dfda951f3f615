// Replacement of the maker's download library (com.ixleria.downLoad, not served): why a task failed.
package com.ixleria.downLoad;

public class IxleriaDownloadException extends Exception {
    /** no url to download */
    public static final int NO_URL = 1001;
    /** wifi-only download on another network */
    public static final int NOT_WIFI = 1002;
    /** network or file error */
    public static final int IO = 1003;

    private final int errorCode;

    public IxleriaDownloadException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "IxleriaDownloadException{" + errorCode + ": " + getMessage() + "}";
    }
}
