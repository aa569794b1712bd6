// Stand-in for the android-networking library's request error, which the registry doesn't serve:
// a failed request, with the HTTP status code (0 when no answer came) and the reason.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
