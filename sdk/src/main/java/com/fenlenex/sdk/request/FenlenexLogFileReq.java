/*
 * Base request fields plus the batch number whose log file is wanted.
 */
package com.fenlenex.sdk.request;

import lombok.Data;

@Data
public class FenlenexLogFileReq extends Request {
    /**
     * 批次号
     */
    private String batchNo;
}
