/*
 * Request carrying device MAC values in one string, with Lombok generating its accessors.
 */
package com.fenlenex.sdk.request;

import lombok.Data;

@Data
 public class FenlenexDeviceLineReq extends Request {

    /**
     * 设备mac
     */
    private String deviceMacs;
 }
