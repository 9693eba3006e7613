package com.fenlenex.sdk.config;

import lombok.Data;

/**
 * 平台接口配置: 请求地址, 商户账号, 商户密匙
 */
@Data
public class ThirdConfig {
    private String url;
    private String account;
    /**
     * This is the plain key; encrpty encodes it with AESUtils before every request.
     */
    private String kety;
}
