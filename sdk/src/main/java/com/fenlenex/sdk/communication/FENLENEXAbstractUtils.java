/*
 * Holds the pieces shared by the request helpers. encrpty stamps the merchant's encoded key and
 * account from the config onto a request and serialises it to JSON. parse turns one BalanceLog
 * into a DeviceLogInfo, and throwExp turns a failed response into a FenlenexException. Subclasses
 * call encrpty before sending, then parse or throwExp when reading the reply.
 */
package com.fenlenex.sdk.communication;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.sdk.ato.BalanceLog;
import com.fenlenex.sdk.ato.DeviceLog;
import com.fenlenex.sdk.ato.DeviceLogInfo;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.parse.LogData;
import com.fenlenex.sdk.request.Request;
import com.fenlenex.sdk.respond.FENLENEXRespond;
import com.fenlenex.sdk.utils.AESUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

public class FENLENEXAbstractUtils {
    //日志
    protected static final Logger LOGGER = LoggerFactory.getLogger(FENLENEXAbstractUtils.class);
    private ThirdConfig config;
    public FENLENEXAbstractUtils(){}
    public FENLENEXAbstractUtils(ThirdConfig config){
        this.config = config;
    }

    /**
     * 请求加密
     */
    protected String encrpty(Request request) throws FenlenexException {
        //商户密匙
        request.setKeyt(AESUtils.encode(config.getKety()));
        //商户账号
        request.setAccount(config.getAccount());
        // Serialised only after both fields are set, so the JSON carries the AES-encoded key
        // rather than the raw config value; the passed request object is changed too.
        return JSONUtils.objectJsonParse(request);
    }

    /**
     * 解析
     * @param balanceLog
     * @param deviceLog
     * @return
     */
    protected DeviceLogInfo parse(BalanceLog balanceLog,DeviceLog deviceLog){
        try {
            DeviceLogInfo deviceLogInfo = new DeviceLogInfo();
            LogData logData = new LogData(balanceLog,deviceLog.getEncoding());
            // Properties are copied from the decoded entry first and from the DeviceLog second, so
            // any property both share ends up with the DeviceLog's value.
            BeanUtils.copyProperties(logData,deviceLogInfo);
            BeanUtils.copyProperties(deviceLog,deviceLogInfo);
            return deviceLogInfo;
        }catch (FenlenexException e){
            // Only FenlenexException is caught: the entry is logged as JSON and null is returned
            // so callers can skip it. Other exceptions propagate.
            LOGGER.error(JSONUtils.objectToJson(balanceLog)+" 日志解析异常",e);
        }
        return null;
    }
    /**
     * 错误码处理
     */
    protected void throwExp(FENLENEXRespond respond) throws FenlenexException {
        // Always throws. A null response gets code 10006 and a fixed communication-failure
        // message; otherwise the response's own code and message are used.
        throw new FenlenexException(respond==null?10006:respond.getReturnCode(),new Object[]{respond==null?"服务器通讯异常":respond.getRetrunMsg()});
    }
}
