/*
 * Queries the online state of a merchant's devices. getDeviceLineState sends the request to the
 * configured URL and returns the unpacked reply as a FENLENEXRespond. convert then reads a
 * successful body as a JSON list of DeviceLineState.
 */
package com.fenlenex.sdk.communication;

import com.fenlenex.framework.exception.CommonException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.sdk.ato.DeviceLineState;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.request.FenlenexDeviceLineReq;
import com.fenlenex.sdk.respond.FENLENEXRespond;
import com.fenlenex.sdk.utils.Base64Utils;
import com.fenlenex.sdk.utils.HttpUtils;
import com.fenlenex.sdk.utils.ParamCkeckUtils;
import com.fenlenex.sdk.utils.ReturnCode;

import java.util.ArrayList;
import java.util.List;

public class DataSendUtils extends FENLENEXAbstractUtils {
    /**
     * Set once from the config in the constructor, so a later change to the config's URL is not
     * seen by this instance.
     */
    private String url = "";
    public DataSendUtils(ThirdConfig config) {
        super(config);
        url = config.getUrl();
    }

    /**
     * 获取设备在线状态
     * @param req
     * @throws CommonException
     */
    public FENLENEXRespond getDeviceLineState(FenlenexDeviceLineReq req) throws CommonException {
        // encrpty fills in the encoded key and account first, so checkRequest sees both fields.
        String send = this.encrpty(req);
        ParamCkeckUtils.checkRequest(req);
        LOGGER.info("获取商户设备在线状况: "+send.replace(req.getKeyt(), "******"));
        String res = HttpUtils.postJson(url, send);
        // The reply is logged exactly as received, before Base64Utils.ungzipString unpacks it.
        LOGGER.info("获取商户设备在线状况: "+res);
        return JSONUtils.jsonToPojo(Base64Utils.ungzipString(res), FENLENEXRespond.class);
    }

    /**
     * 解析
     * @param respond
     * @return
     */
    public List<DeviceLineState> convert(FENLENEXRespond respond){
        List<DeviceLineState> list = new ArrayList<DeviceLineState>();
        // A null or failed response gives an empty list and nothing is thrown.
        if(respond!=null && respond.getReturnCode()==ReturnCode.SUCCESS){
            list = JSONUtils.jsonToList(respond.getBody(),DeviceLineState.class);
        }
        return list;
    }
}
