/*
 * Request naming one device and a time window. Lombok @Data adds equals, hashCode and toString,
 * and it skips the getters and setters that are written out by hand here.
 */
package com.fenlenex.sdk.request;

import lombok.Data;

@Data
public class FenlenexDeviceLogReq extends Request{

    public String getDeviceMac() {
        return deviceMac;
    }
    /**
     * 设备编号
     */
    private String deviceMac;

    /**
     * The defaults described on the fields are not applied in this class, so an unset time returns
     * null.
     */
    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeExpire() {
        return timeExpire;
    }
    /**
     * 开始时间 如果不传，那么默认当天零点
     */
    private String timeStart;
    /**
     * 过期时间 如果不传，按照当前时间进行计算
     */
    private String timeExpire;

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeExpire(String timeExpire) {
        this.timeExpire = timeExpire;
    }
}
