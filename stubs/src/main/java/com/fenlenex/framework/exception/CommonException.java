package com.fenlenex.framework.exception;

import java.util.Arrays;

/**
 * Stand-in for the maker's framework library (not published): the checked base of its exceptions,
 * holding a return code and the message arguments.
 */
public class CommonException extends Exception {
    private final int code;
    private final Object[] args;

    public CommonException(String message) {
        this(null, message);
    }

    public CommonException(Throwable cause, String message) {
        super(message, cause);
        this.code = 0;
        this.args = null;
    }

    public CommonException(int code, Object[] args) {
        super(code + " " + Arrays.toString(args));
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
