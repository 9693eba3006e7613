package com.fenlenex.sdk.request;

import lombok.Data;

/**
 * LogUtils checks the two times first, then type together with param, then the base fields.
 */
@Data
public class FenlenexLogReq extends Request {
    /**
     * 开始时间 yyyyMMddHHmmss
     */
    private String timeStart;
    /**
     * 结束时间 yyyyMMddHHmmss
     */
    private String timeExpire;
    /**
     * 数据加载类型, config.Content: U_TYPE, S_TYPE, B_TYPE
     */
    private String type;
    /**
     * 类型为2或3时的查询参数
     */
    private String param;
}
