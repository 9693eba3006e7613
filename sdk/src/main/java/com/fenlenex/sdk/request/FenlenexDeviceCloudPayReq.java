/*
 * Base request fields plus the MAC of the device whose cloud payments are asked.
 */
package com.fenlenex.sdk.request;

import lombok.Data;

@Data
public class FenlenexDeviceCloudPayReq extends Request {
    /**
     * 设备mac
     */
    private String deviceMac;
}
