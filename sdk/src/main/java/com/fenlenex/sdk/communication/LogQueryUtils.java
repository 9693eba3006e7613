/*
 * Handles the batch log file step. queryBatchLogFile posts a file query and returns the unpacked
 * FENLENEXRespond. queryConvert stores a successful body as the url of a BatchLogData and throws
 * otherwise. parseFile unzips a local archive and decodes its CSV files into DeviceLogInfo
 * records. Each CSV file is read into a DeviceLog whose balance entries go through the inherited
 * parse, so log-level fields are merged into every record.
 */
package com.fenlenex.sdk.communication;

import com.fenlenex.framework.exception.CommonException;
import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.framework.utils.ZipCompressing;
import com.fenlenex.sdk.ato.BalanceLog;
import com.fenlenex.sdk.ato.BatchLogData;
import com.fenlenex.sdk.ato.DeviceLog;
import com.fenlenex.sdk.ato.DeviceLogInfo;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.request.FenlenexLogFileReq;
import com.fenlenex.sdk.respond.FENLENEXRespond;
import com.fenlenex.sdk.utils.Base64Utils;
import com.fenlenex.sdk.utils.CSVUtils;
import com.fenlenex.sdk.utils.HttpUtils;
import com.fenlenex.sdk.utils.ParamCkeckUtils;
import com.fenlenex.sdk.utils.ReturnCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogQueryUtils extends FENLENEXAbstractUtils {
    private String url = "";
    public LogQueryUtils(ThirdConfig config) {
        super(config);
        url = config.getUrl();
    }

    /**
     * 根据批次号查询批次日志文件
     */
    public FENLENEXRespond queryBatchLogFile(FenlenexLogFileReq req) throws CommonException {
        // encrpty runs before checkRequest, so the request already carries the encoded key and
        // account when it is checked.
        String send = this.encrpty(req);
        ParamCkeckUtils.checkRequest(req);
        LOGGER.info("获取批量日志文件查询参数信息: "+send.replace(req.getKeyt(), "******"));
        String res = HttpUtils.postJson(url, send);
        LOGGER.info("获取批量日志文件查询响应信息: "+res);
        return JSONUtils.jsonToPojo(Base64Utils.ungzipString(res), FENLENEXRespond.class);
    }
    /**
     * 获取批次数据并解析
     */
    public BatchLogData queryConvert(FENLENEXRespond respond) throws FenlenexException {
        BatchLogData batchLogData = new BatchLogData();
        // A failed or null response is not swallowed here: throwExp always throws. A returned
        // BatchLogData therefore always holds the body as its url.
        if(respond!=null && respond.getReturnCode()==ReturnCode.SUCCESS){
            batchLogData.setUrl(respond.getBody());
        }else{
            this.throwExp(respond);
        }
        return batchLogData;
    }
    /**
     * 解析下载的csv日志文件
     */
    public List<DeviceLogInfo> parseFile(String srcFile,String path) throws FenlenexException {
        List<DeviceLogInfo> list = new ArrayList<DeviceLogInfo>();
        try {
            // The archive is extracted into path, and the listing below reads path itself, so any
            // files already there are parsed as well.
            ZipCompressing.unzip(srcFile,path);//解压流
            File[] files = new File(path).listFiles();
            List<File> fileList = new ArrayList<>();
            //子目录中的文件展开到同一列表
            if (files == null || files.length == 0) {
            }else{
                // Subdirectories are expanded one level only: their direct children are added as
                // they are, and nothing deeper is searched.
                for (File file : files) {
                    if(file.isDirectory()){
                        fileList.addAll(Arrays.asList(file.listFiles()));
                    }else{
                        fileList.add(file);
                    }
                }
            }
            // If path holds no entries, the loop is skipped and an empty list is returned.
            if(!fileList.isEmpty()){
                for (File file : fileList) {
                    DeviceLog deviceLog = CSVUtils.read(file);
                    List<BalanceLog> balanceLogs = deviceLog.getBalanceLogs();
                    for (BalanceLog balanceLog : balanceLogs) {
                        DeviceLogInfo deviceLogInfo = parse(balanceLog,deviceLog);
                        // Entries that parse cannot decode come back as null and are skipped, so
                        // one bad row does not drop the rest of the file.
                        if(deviceLogInfo!=null){
                            list.add(deviceLogInfo);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any failure, including unzip and CSV errors, becomes a FenlenexException naming the
            // source file.
            throw new FenlenexException(e,srcFile+" 日志文件读取异常: " +e.getMessage());
        }
        return list;
    }
}
