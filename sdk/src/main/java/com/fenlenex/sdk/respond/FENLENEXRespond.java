package com.fenlenex.sdk.respond;

import lombok.Data;

/**
 * 平台响应: returnCode 见 utils.ReturnCode, body 为 JSON 文本
 */
@Data
public class FENLENEXRespond {
    /**
     * A primitive int, so it is never null and defaults to 0 when unset.
     */
    private int returnCode;
    private String retrunMsg;
    private String body;
}
