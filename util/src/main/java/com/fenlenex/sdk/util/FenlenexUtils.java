/*
 * Sends log-query and trade requests as JSON over an HTTP POST, wraps the raw reply string in a
 * response object, and returns null whenever any step throws.
 */
package com.fenlenex.sdk.util;

import com.alibaba.fastjson.JSONObject;
import com.fenlenex.sdk.ato.FenlenexTradReq;
import com.fenlenex.sdk.ato.FenlenexTradResp;
import com.fenlenex.sdk.communication.http.FenlenexHttpClient;
import com.fenlenex.sdk.request.FenlenexLogReq;
import com.fenlenex.sdk.utils.ParamCkeckUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FenlenexUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(FenlenexUtils.class);

	public static FenlenexTradResp getLogReq(FenlenexLogReq fenlenexLogReq) {
		try {
			//校验参数
			ParamCkeckUtils.checkTime(fenlenexLogReq.getTimeStart(), fenlenexLogReq.getTimeExpire(), "yyyyMMddHHmmss");
			ParamCkeckUtils.checkTypeAndParam(fenlenexLogReq.getType(), fenlenexLogReq.getParam());
			ParamCkeckUtils.checkRequest(fenlenexLogReq);
			String param=JSONObject.toJSONString(fenlenexLogReq);
			//调用http
			String res = FenlenexHttpClient.httpClentPost(param);
			FenlenexTradResp yssacleLogResp= new FenlenexTradResp();
			// The reply is stored unparsed as the response's param string.
			yssacleLogResp.setParam(res);
			//返回参数
			return yssacleLogResp;
		} catch (Exception e) {
			LOGGER.error("YssacleLogResp  fail",e);
			// Callers get null rather than an exception, so they must check for it.
			return null;
		}
	}
	
	public static FenlenexTradResp tradReq(FenlenexTradReq fenlenexTradReq) {
		try {
			// Unlike the log request, no parameter checks run here; setParam returns the response
			// itself, which allows this one-line chain.
			return new FenlenexTradResp().setParam(FenlenexHttpClient.httpClentPost(JSONObject.toJSONString(fenlenexTradReq)));
		} catch (Exception e) {
			LOGGER.error("FenlenexTradResp  fail",e);
			return null;
		}
	}
}
