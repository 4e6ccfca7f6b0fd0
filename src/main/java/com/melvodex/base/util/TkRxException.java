/*
 * A checked exception whose message is meant for display. It carries an int error code that stays
 * 0 unless a constructor or setErrorCode sets it.
 */
package com.melvodex.base.util;

import com.melvodex.base.network.engine.EngineResponse;

/**
 * An error handed through an Rx chain whose message is meant for the user.
 */
public class TkRxException extends Exception {
    private int errorCode;

    public TkRxException(String message) {
        super(message);
    }

    public TkRxException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** The failure of an engine call: its error message and result reason. */
    public TkRxException(EngineResponse response) {
        // The result reason becomes the error code, and there is no cause.
        this(response.getErrorMessage(), response.getResultReason(), null);
    }

    /**
     * Returns the same text as getMessage.
     */
    public String getMsg() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
