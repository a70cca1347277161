/* Stand-in for the outside framework library com.elvano.android.framework (not served): HTTP failure. */
package com.elvano.android.framework.exception;

public class HttpException extends Exception {

    private final int mExceptionCode;

    /**
     * @param exceptionCode the HTTP status code, or 0 when no response was received
     */
    public HttpException(int exceptionCode, String msg) {
        super(msg);
        mExceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }
}
