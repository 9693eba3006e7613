package com.fenlenex.sdk.request;

import lombok.Data;

/**
 * 请求基础参数
 */
@Data
public class Request {
    /**
     * 账号
     */
    private String account;
    /**
     * 商户账号
     */
    private String merchant;
    /**
     * 密钥
     */
    private String keyt;
}
