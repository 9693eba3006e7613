/*
 * Holds a batch number and the address of its log file.
 */
package com.fenlenex.sdk.ato;

import lombok.Data;

@Data
public class BatchLogData {
    /**
     * 批次号
     */
    private String batchNo;
    /**
     * 批次日志文件地址
     */
    private String url;
}
