package com.fenlenex.framework.exception;

/**
 * Stand-in for the maker's framework library (not published); see CommonException.
 */
public class SystemException extends CommonException {
    public SystemException(String message) {
        super(message);
    }
}
