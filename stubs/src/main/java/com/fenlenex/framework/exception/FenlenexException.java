package com.fenlenex.framework.exception;

/**
 * Stand-in for the maker's framework library (not published); see CommonException.
 */
public class FenlenexException extends CommonException {
    public FenlenexException(String message) {
        super(message);
    }

    public FenlenexException(Throwable cause, String message) {
        super(cause, message);
    }

    public FenlenexException(int code, Object[] args) {
        super(code, args);
    }
}
