/*
 * Holds one private MAC string with no constructor or accessors declared for it.
 */
package com.fenlenex.sdk.request;

public class FenlenexInstructReq {
    /**
     * 指令mac
     */
    private String macs;


}
