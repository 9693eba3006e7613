/*
 * Exercises the batch log path against one PlatformServer shared by all tests. A batch request
 * over today returns a batch number, a file query turns that number into a download URL, and the
 * downloaded zip is parsed back into DeviceLogInfo rows. The tests also check three more things: a
 * type 2 query without a param is refused, an unknown batch surfaces NO_DATA, and CSVUtils writes
 * and reads a device log unchanged. The constants and the helpers balanceLog and config come from
 * PlatformRequestsTest.
 */
package com.fenlenex.sdk.communication;

import static com.fenlenex.sdk.communication.PlatformRequestsTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenlenex.framework.exception.BusinessException;
import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.platform.PlatformServer;
import com.fenlenex.sdk.ato.DeviceLog;
import com.fenlenex.sdk.ato.DeviceLogInfo;
import com.fenlenex.sdk.request.FenlenexLogFileReq;
import com.fenlenex.sdk.request.FenlenexLogReq;
import com.fenlenex.sdk.utils.CSVUtils;
import com.fenlenex.sdk.utils.ReturnCode;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.time.*;
import java.util.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BatchLogTest {

    private static PlatformServer server;

    @BeforeAll
    static void start() throws IOException {
        server = PlatformServer.start(0);
        server.merchant(ACCOUNT, MERCHANT);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Queries from midnight today to now in yyyyMMddHHmmss, so logs stored at the current time
     * fall inside.
     */
    private static FenlenexLogReq logReq(String type) {
        FenlenexLogReq req = new FenlenexLogReq();
        req.setMerchant(MERCHANT);
        req.setTimeStart(TIME.format(LocalDate.now().atStartOfDay()));
        req.setTimeExpire(TIME.format(LocalDateTime.now()));
        req.setType(type);
        return req;
    }

    private static FenlenexLogFileReq fileReq(String batchNo) {
        FenlenexLogFileReq req = new FenlenexLogFileReq();
        req.setMerchant(MERCHANT);
        req.setBatchNo(batchNo);
        return req;
    }

    @Test
    void batchFileIsRequestedDownloadedAndParsed(@TempDir Path dir) throws Exception {
        Path folder = dir.resolve("platform");
        CSVUtils.writer(new DeviceLog("小店", "门店", "秤一", "MAC1", "GB2312", List.of(balanceLog(LOG1))),
                folder.resolve("a.csv").toString());
        // The second file sits in a subfolder and holds two logs, so three rows come back in all.
        CSVUtils.writer(new DeviceLog("小店", "门店", "秤二", "MAC2", "GB2312", List.of(balanceLog(LOG2), balanceLog(LOG1))),
                folder.resolve("sub/b.csv").toString());
        // Hands the whole folder to the server as this merchant's batch content.
        server.batchFiles(MERCHANT, folder.toFile());

        LogUtils logUtils = new LogUtils(config(server, "/batchLog"));
        // Type "1" needs no param; the answer is converted to BatchLogData only for its batch
        // number.
        String batchNo = logUtils.getConvert(logUtils.getBatchLogData(logReq("1"))).getBatchNo();
        LogQueryUtils query = new LogQueryUtils(config(server, "/batchLogFile"));
        String url = query.queryConvert(query.queryBatchLogFile(fileReq(batchNo))).getUrl();
        Path zip = dir.resolve("batch.zip");
        // The zip is saved under the temp dir so parseFile can read it from a path.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, zip);
        }

        List<DeviceLogInfo> infos = query.parseFile(zip.toString(), dir.resolve("out").toString());
        // Sorting by balance name, then money, makes the assertion independent of the order of
        // files in the zip.
        infos.sort(Comparator.comparing(DeviceLogInfo::getBalanceName).thenComparing(DeviceLogInfo::getMoney));
        // Money sorts as text, so "0" comes before "10000"; each LOG1 row gives 0 and the LOG2 row
        // gives 10000.
        assertEquals(List.of("小店 秤一 MAC1 0", "小店 秤二 MAC2 0", "小店 秤二 MAC2 10000"), infos.stream()
                .map(i -> i.getUserName() + " " + i.getBalanceName() + " " + i.getMac() + " " + i.getMoney()).toList());
        // The time read back is the device's sale time, not the time the log was stored.
        assertEquals(LOG_TIME, infos.get(2).getDate().getTime());
    }

    @Test
    void typeTwoWithoutParamIsRefusedAndAnUnknownBatchThrows() throws Exception {
        LogUtils logUtils = new LogUtils(config(server, "/batchLog"));
        // Type 2 without param is refused with BusinessException.
        assertThrows(BusinessException.class, () -> logUtils.getBatchLogData(logReq("2")));
        LogQueryUtils query = new LogQueryUtils(config(server, "/batchLogFile"));
        var answer = query.queryBatchLogFile(fileReq("no-such-batch"));
        // queryBatchLogFile itself returns; only queryConvert throws, with code NO_DATA.
        assertEquals(ReturnCode.NO_DATA, assertThrows(FenlenexException.class, () -> query.queryConvert(answer)).getCode());
    }

    @Test
    void csvRoundTrip(@TempDir Path dir) throws Exception {
        DeviceLog written = new DeviceLog("小店", "门店", "秤一", "MAC1", "GB2312", List.of(balanceLog(LOG1), balanceLog(LOG2)));
        File file = dir.resolve("log.csv").toFile();
        CSVUtils.writer(written, file.getPath());
        DeviceLog read = CSVUtils.read(file);
        // The values and the stored logs must both come back equal after a GB2312 write and read.
        assertEquals(written.getValue(), read.getValue());
        assertEquals(written.getBalanceLogs(), read.getBalanceLogs());
        // A write that can't reach the disk fails.
        assertThrows(FenlenexException.class, () -> CSVUtils.writer(written, "/dev/full"));
    }
}
