/*
 * Holds a query's start and end both as text and as dates.
 */
package com.fenlenex.sdk.request;

import lombok.Data;

import java.util.Date;

/**
 * 校验后的查询时间
 */
@Data
public class TimeParam {
    private String startTime;
    private String endTime;
    private Date startDate;
    private Date endDate;
}
