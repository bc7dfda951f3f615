// Replacement of the maker's network library net.ixleria.lib.net (not served): a failed request, with
// the server's code, the HTTP status, or one of the library's own codes below.
package net.ixleria.lib.net;

public class IxleriaException extends Exception {
    /** the connection failed (no network, refused, timed out) */
    public static final int CONNECT_ERROR = -1;
    /** the answer could not be read as the expected model */
    public static final int PARSE_ERROR = -2;

    private final int errorCode;
    private final String errorMessage;

    public IxleriaException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public IxleriaException(String errorMessage) {
        this(0, errorMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "IxleriaException{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
