/*
 * Fetches device cloud payment orders. getDeviceCloudPay posts the request to the configured URL
 * and unpacks the reply into a FENLENEXRespond. convert then reads a successful body as a JSON
 * list of OrderLog.
 */
package com.fenlenex.sdk.communication;

import com.fenlenex.framework.exception.CommonException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.sdk.ato.OrderLog;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.request.FenlenexDeviceCloudPayReq;
import com.fenlenex.sdk.respond.FENLENEXRespond;
import com.fenlenex.sdk.utils.Base64Utils;
import com.fenlenex.sdk.utils.HttpUtils;
import com.fenlenex.sdk.utils.ParamCkeckUtils;
import com.fenlenex.sdk.utils.ReturnCode;

import java.util.ArrayList;
import java.util.List;

public class OrderLogUtils extends FENLENEXAbstractUtils {
    private String url = "";
    public OrderLogUtils(ThirdConfig config) {
        super(config);
        url = config.getUrl();
    }

    /**
     * 获取平台支付单
     * @param req
     * @throws CommonException
     */
    public FENLENEXRespond getDeviceCloudPay(FenlenexDeviceCloudPayReq req) throws CommonException {
        String send = this.encrpty(req);
        // checkRequest sees the key and account that encrpty has just set on the request.
        ParamCkeckUtils.checkRequest(req);
        // The encoded key is masked with asterisks before logging. The reply below is logged raw,
        // before ungzipString.
        LOGGER.info("设备云支付获取: "+send.replace(req.getKeyt(), "******"));
        String res = HttpUtils.postJson(url, send);
        LOGGER.info("设备云支付获取: "+res);
        return JSONUtils.jsonToPojo(Base64Utils.ungzipString(res), FENLENEXRespond.class);
    }

    /**
     * 解析
     * @param respond
     * @return
     */
    public List<OrderLog> convert(FENLENEXRespond respond){
        List<OrderLog> list = new ArrayList<OrderLog>();
        // A null or failed response returns an empty list, which callers cannot tell apart from a
        // successful empty result.
        if(respond!=null && respond.getReturnCode()==ReturnCode.SUCCESS){
            list = JSONUtils.jsonToList(respond.getBody(),OrderLog.class);
        }
        return list;
    }
}
