/*
 * Fetches the merchant's store balance list. getUserStoreBalance posts the request to the
 * configured URL and unpacks the reply into a FENLENEXRespond. convert then reads a successful
 * body as a JSON list of UserStoreBalance.
 */
package com.fenlenex.sdk.communication;

import com.fenlenex.framework.exception.CommonException;
import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.sdk.ato.UserStoreBalance;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.request.FenlenexUserStoreBalanceReq;
import com.fenlenex.sdk.respond.FENLENEXRespond;
import com.fenlenex.sdk.utils.Base64Utils;
import com.fenlenex.sdk.utils.HttpUtils;
import com.fenlenex.sdk.utils.ParamCkeckUtils;
import com.fenlenex.sdk.utils.ReturnCode;

import java.util.ArrayList;
import java.util.List;

public class UserStoreBalanceUtils extends FENLENEXAbstractUtils {
    private String url = "";
    public UserStoreBalanceUtils(ThirdConfig config) {
        super(config);
        url = config.getUrl();
    }

    /**
     * 获取商户商铺状态列表
     * @param req
     * @throws CommonException
     */
    public FENLENEXRespond getUserStoreBalance(FenlenexUserStoreBalanceReq req) throws CommonException {
        // encrpty overwrites the request's key and account before validation and serialisation, so
        // checkRequest sees the filled-in values.
        String send = this.encrpty(req);
        ParamCkeckUtils.checkRequest(req);
        // Only the masked JSON is logged. The response below is logged as received, before
        // ungzipString unpacks it.
        LOGGER.info("获取商户商铺日志参数信息: "+send.replace(req.getKeyt(), "******"));
        String res = HttpUtils.postJson(url, send);
        LOGGER.info("获取商户商铺日志响应信息: "+res);
        return JSONUtils.jsonToPojo(Base64Utils.ungzipString(res), FENLENEXRespond.class);
    }

    /**
     * 解析
     * @param respond
     * @return
     */
    public List<UserStoreBalance> convert(FENLENEXRespond respond) throws FenlenexException {
        List<UserStoreBalance> list = new ArrayList<UserStoreBalance>();
        // Failure is not mapped to an empty list here: throwExp always throws, using code 10006
        // when respond is null and the response's own code otherwise.
        if(respond!=null && respond.getReturnCode()==ReturnCode.SUCCESS){
            list = JSONUtils.jsonToList(respond.getBody(),UserStoreBalance.class);
        }else{
            this.throwExp(respond);
        }
        return list;
    }
}
