/*
 * Order payment record whose fields are all strings, with Lombok generating accessors, equality
 * and toString.
 */
package com.fenlenex.sdk.ato;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class OrderLog {
    private String deviceMac;
    private String fid;
    private String orderNo;
    private String tradeNo;
    private String createTime;
    private String paySuccess;
    private String payWay;
    private String money;
    private String payState;
    private String errMsg;
}
