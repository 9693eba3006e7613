/*
 * Holds two long time settings that Spring Boot binds from properties under the com.fenlenex.sdk
 * prefix and hands back through plain getters and setters.
 */
package com.fenlenex.sdk.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * Bound from properties under the com.fenlenex.sdk prefix; an unset key leaves the long field at 0.
 */
@EnableConfigurationProperties
@ConfigurationProperties(prefix="com.fenlenex.sdk")
public class SDKConfig {


    /**
     * 心跳更新数据比当前正在数据还早多少时间
     *
     */
    private long heatBefortValidTime;


    /**
     * Set through setUpdateAfterValidTime when the matching property is bound; no range check is
     * applied here, so a negative value passes through unchanged.
     */
    private long updateAfterValidTime;

    public long getHeatBefortValidTime() {
        return heatBefortValidTime;
    }

    public void setHeatBefortValidTime(long heatBefortValidTime) {
        this.heatBefortValidTime = heatBefortValidTime;
    }

    public long getUpdateAfterValidTime() {
        return updateAfterValidTime;
    }

    public void setUpdateAfterValidTime(long updateAfterValidTime) {
        this.updateAfterValidTime = updateAfterValidTime;
    }
}
