/* Stand-in for the outside framework library com.elvano.android.framework (not served): database failure. */
package com.elvano.android.framework.exception;

public class DbException extends Exception {

    public DbException(String msg) {
        super(msg);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
