/*
 * Builds a BalanceLog with fixed id, command, sort, payload and dates, wraps it in a LogData and
 * prints that object as JSON.
 */
package com.fenlenex.sdk.parse;

import com.alibaba.fastjson.JSONObject;
import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.ato.BalanceLog;

import java.util.Date;

public class Test {
    public static void main(String[] args) throws FenlenexException {


        BalanceLog balanceLog = new BalanceLog();

        balanceLog.setDId("4206");

        balanceLog.setDate(new Date());

        balanceLog.setDCmd("11");

        balanceLog.setDSort("01");

        balanceLog.setDData("H4sIAAAAAAAAADMxMDa0sDQyMTA0wAAWBgYgcSNzIDYwAABxdv9IKgAAAA==");

        balanceLog.setReviseTime(new Date());

        LogData s=new LogData(balanceLog,"");
        // fastjson serializes the LogData through its getters.
        System.out.println(JSONObject.toJSONString(s));
    }
}
