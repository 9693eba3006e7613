/*
 * Holds one scale log record and converts it to and from a flat form. The String constructor
 * splits a comma-separated line into the seven fields in declared order. getValue returns those
 * seven fields as a list, with both dates turned into strings. For JSON, the dates are written as
 * yyyy-MM-dd HH:mm:ss in GMT+8.
 */
package com.fenlenex.sdk.ato;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fenlenex.framework.exception.SystemException;
import com.fenlenex.framework.utils.DateUtils;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ToString
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BalanceLog {
    //称指令
    private String dCmd;
    private String dSort;
    private String dId;
    private String logType;

    /*
     错误信息
     */
    private String dData;
    /**
     * 订单生产时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date date;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date reviseTime;

    /**
     * 逗号分隔: dCmd,dSort,dId,logType,dData,date,reviseTime
     */
    public BalanceLog (String value) throws SystemException {
        // The input needs at least seven parts and no field may contain a comma, or indexing fails
        // or the fields shift. For example, "a,b,c,d,e,t1,t2" maps a to dCmd and t2 to reviseTime.
        String[] values = value.split (",");

        this.dCmd = values[0];
        this.dSort = values[1];
        this.dId = values[2];
        this.logType = values[3];
        this.dData = values[4];
        this.date = DateUtils.getDateTime (values[5], DateUtils.YYYY_MM_DD_HH_MM_SS);
        this.reviseTime = DateUtils.getDateTime (values[6], DateUtils.YYYY_MM_DD_HH_MM_SS);
    }

    /**
     * Builds a new list in the same order the constructor reads, so each position matches the
     * comma-separated layout.
     */
    public List<String> getValue () {
        List<String> list = new ArrayList<> ();
        list.add (dCmd);
        list.add (dSort);
        list.add (dId);
        list.add (logType);
        list.add (dData);
        list.add (DateUtils.getString (date));
        list.add (DateUtils.getString (reviseTime));
        return list;
    }

}
