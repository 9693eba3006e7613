package com.fenlenex.sdk.ato;

/**
 * 交易请求头; none of its members is called.
 */
public class FenlenexHeader {
}
