/*
 * Pairs a device MAC with its online state, as text.
 */
package com.fenlenex.sdk.ato;

import lombok.Data;

@Data
public class DeviceLineState {
    private String deviceMac;
    /**
     * 在线状态
     */
    private String lineState;
}
