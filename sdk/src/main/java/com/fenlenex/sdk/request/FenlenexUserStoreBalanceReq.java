package com.fenlenex.sdk.request;

/**
 * Only the base fields: the stores of the request's merchant.
 */
public class FenlenexUserStoreBalanceReq extends Request {
}
