package com.fenlenex.sdk.util;

import com.alibaba.fastjson.JSONObject;
import com.fenlenex.sdk.a.A;
import com.fenlenex.sdk.ato.YssacleLogResp;
import com.fenlenex.sdk.ato.FenlenexLogReq;
import com.fenlenex.sdk.ato.FenlenexTradReq;
import com.fenlenex.sdk.ato.FenlenexTradResp;
import com.fenlenex.sdk.communication.http.FenlenexHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FenlenexUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(FenlenexUtils.class);

	/**
	 * Any exception from parameter checking, JSON conversion or the HTTP call is logged and turns
	 * into a null return, so callers must check for null rather than catch.
	 */
	public static YssacleLogResp getLogReq(FenlenexLogReq fenlenexLogReq) {
		try {
			//校验参数
			A.checkoutLogReqParam(fenlenexLogReq);
			// The request is sent as its fastjson serialization.
			String param=JSONObject.toJSONString(fenlenexLogReq);
			//调用http
			FenlenexHttpClient.httpClentPost(param);
			YssacleLogResp yssacleLogResp= new YssacleLogResp();
			String res = "";
			yssacleLogResp.setParam(res);
			//返回参数
			return yssacleLogResp;
		} catch (Exception e) {
			LOGGER.error("YssacleLogResp  fail",e);
			return null;
		}
	}
	
	public static FenlenexTradResp tradReq(FenlenexTradReq fenlenexLogReq) {
		return new FenlenexTradResp();
	}
}
