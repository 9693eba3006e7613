/*
 * Fetches device log data for a time window and turns it into DeviceLogInfo records.
 * getDeviceLogData validates the request, posts it to the configured URL and unpacks the reply
 * into a FENLENEXRespond. convert then reads the body as one DeviceLog and hands each of its
 * balance entries to the inherited parse, which merges the entry with the log-level fields.
 */
package com.fenlenex.sdk.communication;

import com.fenlenex.framework.exception.CommonException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.sdk.ato.BalanceLog;
import com.fenlenex.sdk.ato.DeviceLog;
import com.fenlenex.sdk.ato.DeviceLogInfo;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.request.FenlenexDeviceLogReq;
import com.fenlenex.sdk.respond.FENLENEXRespond;
import com.fenlenex.sdk.utils.Base64Utils;
import com.fenlenex.sdk.utils.HttpUtils;
import com.fenlenex.sdk.utils.ParamCkeckUtils;
import com.fenlenex.sdk.utils.ReturnCode;

import java.util.ArrayList;
import java.util.List;

public class DeviceLogUtils extends FENLENEXAbstractUtils {
    private String url = "";
    public DeviceLogUtils(ThirdConfig config) {
        super(config);
        url = config.getUrl();
    }

    /**
     * 获取设备日志数据
     * @param req
     * @throws CommonException
     */
    public FENLENEXRespond getDeviceLogData(FenlenexDeviceLogReq req) throws CommonException {
        String send = this.encrpty(req);
        // Both times are checked against the 14-digit pattern yyyyMMddHHmmss. This runs after
        // encrpty, so a rejected request already carries the encoded key and account.
        ParamCkeckUtils.checkTime(req.getTimeStart(), req.getTimeExpire(), "yyyyMMddHHmmss");
        ParamCkeckUtils.checkRequest(req);
        // Every occurrence of the encoded key in the JSON is replaced with asterisks, so only the
        // masked form reaches the log.
        LOGGER.info("获取日志参数信息: "+send.replace(req.getKeyt(), "******"));
        String res = HttpUtils.postJson(url, send);
        LOGGER.info("获取日志响应信息: "+res);
        return JSONUtils.jsonToPojo(Base64Utils.ungzipString(res), FENLENEXRespond.class);
    }
    /**
     * 解析响应中的日志数据
     */
    public List<DeviceLogInfo> convert(FENLENEXRespond respond){
        List<DeviceLogInfo> list = new ArrayList<DeviceLogInfo>();
        // A null or failed response gives an empty list and nothing is thrown.
        if(respond!=null && respond.getReturnCode()==ReturnCode.SUCCESS){
            DeviceLog deviceLog = JSONUtils.jsonToPojo(respond.getBody(),DeviceLog.class);
            List<BalanceLog> balanceLogs = deviceLog.getBalanceLogs();
            if(balanceLogs!=null && !balanceLogs.isEmpty()){
                for (BalanceLog balanceLog : balanceLogs) {
                    DeviceLogInfo deviceLogInfo = parse(balanceLog,deviceLog);
                    // parse returns null when an entry cannot be decoded. Such entries are dropped
                    // and the rest are kept.
                    if(deviceLogInfo!=null){
                        list.add(deviceLogInfo);
                    }
                }
            }
        }
        return list;
    }
}
