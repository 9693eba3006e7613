/*
 * Requests a batch of logs. getBatchLogData checks the time window, the type and parameter pair
 * and the request, posts it to the configured URL and returns the unpacked FENLENEXRespond.
 * getConvert takes a successful body as the batch number of a BatchLogData and throws otherwise.
 */
package com.fenlenex.sdk.communication;

import com.fenlenex.framework.exception.CommonException;
import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.sdk.ato.BatchLogData;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.request.FenlenexLogReq;
import com.fenlenex.sdk.respond.FENLENEXRespond;
import com.fenlenex.sdk.utils.Base64Utils;
import com.fenlenex.sdk.utils.HttpUtils;
import com.fenlenex.sdk.utils.ParamCkeckUtils;
import com.fenlenex.sdk.utils.ReturnCode;

public class LogUtils extends FENLENEXAbstractUtils {
    private String url = "";
    public LogUtils(ThirdConfig config) {
        super(config);
        url = config.getUrl();
    }

    /**
     * 获取批量日志数据
     * @param req
     * @throws CommonException
     */
    public FENLENEXRespond getBatchLogData(FenlenexLogReq req) throws CommonException {
        String send = this.encrpty(req);
        // All three checks run after encrpty, so a rejected request has still had its key and
        // account filled in. The times must match yyyyMMddHHmmss.
        ParamCkeckUtils.checkTime(req.getTimeStart(), req.getTimeExpire(), "yyyyMMddHHmmss");
        ParamCkeckUtils.checkTypeAndParam(req.getType(),req.getParam());
        ParamCkeckUtils.checkRequest(req);
        LOGGER.info("获取批量日志参数信息: "+send.replace(req.getKeyt(), "******"));
        String res = HttpUtils.postJson(url, send);
        LOGGER.info("获取批量日志响应信息:  "+res);
        return JSONUtils.jsonToPojo(Base64Utils.ungzipString(res), FENLENEXRespond.class);
    }

    /**
     * 返回批次号解析
     */
    public BatchLogData getConvert(FENLENEXRespond respond) throws FenlenexException {
        BatchLogData batchLogData = new BatchLogData();
        // A null or non-success response goes to throwExp, which always throws. A returned
        // BatchLogData therefore always holds the response body as its batch number.
        if(respond!=null && respond.getReturnCode()==ReturnCode.SUCCESS){
            batchLogData.setBatchNo(respond.getBody());
        }else{
            this.throwExp(respond);
        }
        return batchLogData;
    }
}
