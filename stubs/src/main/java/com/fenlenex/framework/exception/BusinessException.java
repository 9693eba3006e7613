package com.fenlenex.framework.exception;

/**
 * Stand-in for the maker's framework library (not published); see CommonException.
 */
public class BusinessException extends CommonException {
    public BusinessException(int code, Object[] args) {
        super(code, args);
    }
}
