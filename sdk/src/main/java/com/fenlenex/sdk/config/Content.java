/*
 * String constants for special process codes and for data load types; the interface declares no
 * methods, so implementers only inherit these values.
 */
package com.fenlenex.sdk.config;

public interface Content{

    /**
     * 一些特殊过程码
     */

    String PAY_ERR_CODE = "000000C3";
    String DATE_REVISE = "1";
    String DATA_UNREVISE = "0";
    String UNKNOW_PAY = "1";
    String KNOW_PAY = "0";

    /**
     * 数据加载类型
     */
    String U_TYPE = "1";
    String S_TYPE = "2";
    String B_TYPE = "3";
}
