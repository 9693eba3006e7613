/*
 * Runs each platform request helper (line state, device logs, cloud pay, stores) against a
 * PlatformServer started once for the class. Data is registered per merchant and MAC through
 * server.data. The shared fixtures and the balanceLog and config helpers are also used by
 * BatchLogTest. The tests check four things: answers convert back to the objects stored, a log
 * that can't be parsed is dropped, an unknown merchant throws only for stores, and malformed
 * requests are refused with BusinessException.
 */
package com.fenlenex.sdk.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlenex.framework.exception.BusinessException;
import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.platform.PlatformServer;
import com.fenlenex.sdk.ato.*;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.parse.LogDataTest;
import com.fenlenex.sdk.request.*;
import com.fenlenex.sdk.utils.ReturnCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlatformRequestsTest {

    static final String ACCOUNT = "acc1", MERCHANT = "m1", MAC = "AA:BB:CC:00:00:01";
    // The sample log (2019-06-04 13:40:16 GMT+8, sid 1, weixinPay 160002), then the same with money 10000.
    static final String LOG1 = "403189240100000000000000000080040102710200";
    static final String LOG2 = "403189240110270000000000000080040102710200";
    static final long LOG_TIME = 1559626816000L;
    /**
     * Request times are formatted with this pattern from LocalDateTime, so they are local times.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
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

    /** A log as the platform keeps it: dData is Base64 of gzip of the hex text. */
    static BalanceLog balanceLog(String hex) {
        // Cuts now to whole seconds: 1717000000123 ms becomes 1717000000000.
        Date now = new Date(System.currentTimeMillis() / 1000 * 1000);
        // The same instant fills both dates, inside a query window that runs from today's midnight
        // to now.
        return new BalanceLog("11", "01", "4206", "1", LogDataTest.pack(hex), now, now);
    }

    /**
     * Each caller gets its own config pointing at one path of the shared server.
     */
    static ThirdConfig config(PlatformServer server, String path) {
        ThirdConfig config = new ThirdConfig();
        config.setUrl(server.url(path));
        config.setAccount(ACCOUNT);
        config.setKety("secret");
        return config;
    }

    /**
     * Generic, so each request type comes back typed after the merchant is set.
     */
    private static <T extends Request> T req(T req, String merchant) {
        req.setMerchant(merchant);
        return req;
    }

    private static FenlenexDeviceLineReq lineReq(String merchant) {
        FenlenexDeviceLineReq req = req(new FenlenexDeviceLineReq(), merchant);
        req.setDeviceMacs(MAC);
        return req;
    }

    private static FenlenexDeviceLogReq logReq(String merchant, LocalDateTime start, LocalDateTime end) {
        FenlenexDeviceLogReq req = req(new FenlenexDeviceLogReq(), merchant);
        req.setDeviceMac(MAC);
        req.setTimeStart(start == null ? null : TIME.format(start));
        req.setTimeExpire(end == null ? null : TIME.format(end));
        return req;
    }

    private static FenlenexDeviceCloudPayReq payReq(String merchant) {
        FenlenexDeviceCloudPayReq req = req(new FenlenexDeviceCloudPayReq(), merchant);
        req.setDeviceMac(MAC);
        return req;
    }

    @Test
    void deviceLineState() throws Exception {
        DeviceLineState state = new DeviceLineState();
        state.setDeviceMac(MAC);
        state.setLineState("1");
        // The platform answers the line-state path with this list for this merchant and MAC.
        server.data("/deviceLineState", MERCHANT, MAC, JSONUtils.objectToJson(List.of(state)));
        DataSendUtils utils = new DataSendUtils(config(server, "/deviceLineState"));
        FenlenexDeviceLineReq req = lineReq(MERCHANT);
        // System.err is swapped for a buffer to capture what the request logs, and it is restored
        // in finally even if the call fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertEquals(List.of(state), utils.convert(utils.getDeviceLineState(req)));
        } finally {
            System.setErr(err);
        }
        // The request is logged without its key.
        assertTrue(log.toString().contains(MAC) && !log.toString().contains(req.getKeyt()), log.toString());
    }

    @Test
    void deviceLogsAreParsedAndABadLogIsSkipped() throws Exception {
        // The third log holds only the four date bytes, so reading logType runs past the end and
        // throws; convert drops that log, leaving two rows.
        DeviceLog log = new DeviceLog("小店", "门店", "秤一", MAC, "GB2312",
                List.of(balanceLog(LOG1), balanceLog(LOG2), balanceLog("40318924")));
        server.data("/deviceLog", MERCHANT, MAC, JSONUtils.objectToJson(log));
        DeviceLogUtils utils = new DeviceLogUtils(config(server, "/deviceLog"));

        List<DeviceLogInfo> infos = utils.convert(utils.getDeviceLogData(
                logReq(MERCHANT, LocalDate.now().atStartOfDay(), LocalDateTime.now())));

        // Rows keep the stored order: LOG1's money 0, then LOG2's 10000.
        assertEquals(List.of("0", "10000"), infos.stream().map(DeviceLogInfo::getMoney).toList());
        for (DeviceLogInfo info : infos) {
            // Names and MAC come from the DeviceLog wrapper; sid and weixinPay come from each
            // parsed log.
            assertEquals(List.of("小店", "门店", "秤一", MAC, "1", "160002"), List.of(info.getUserName(),
                    info.getStoreName(), info.getBalanceName(), info.getMac(), info.getSid(), info.getWeixinPay()));
            // The date is the device's sale time, not the truncated now stored with the log.
            assertEquals(LOG_TIME, info.getDate().getTime());
        }
    }

    @Test
    void deviceCloudPay() throws Exception {
        OrderLog order = new OrderLog();
        order.setDeviceMac(MAC);
        order.setOrderNo("o1");
        order.setMoney("1200");
        server.data("/cloudPay", MERCHANT, MAC, JSONUtils.objectToJson(List.of(order)));
        OrderLogUtils utils = new OrderLogUtils(config(server, "/cloudPay"));
        assertEquals(List.of(order), utils.convert(utils.getDeviceCloudPay(payReq(MERCHANT))));
    }

    @Test
    void userStoreBalance() throws Exception {
        UserStoreBalance store = new UserStoreBalance();
        store.setStoreName("门店");
        store.setMac(MAC);
        // Stores are registered by merchant only, with a null MAC.
        server.data("/userStoreBalance", MERCHANT, null, JSONUtils.objectToJson(List.of(store)));
        UserStoreBalanceUtils utils = new UserStoreBalanceUtils(config(server, "/userStoreBalance"));
        assertEquals(List.of(store), utils.convert(utils.getUserStoreBalance(req(new FenlenexUserStoreBalanceReq(), MERCHANT))));
    }

    @Test
    void unknownMerchantThrowsForStoresAndGivesEmptyListsElsewhere() throws Exception {
        UserStoreBalanceUtils stores = new UserStoreBalanceUtils(config(server, "/userStoreBalance"));
        var answer = stores.getUserStoreBalance(req(new FenlenexUserStoreBalanceReq(), "nobody"));
        // The store query answers an unknown merchant with MERCHANT_ERROR, raised when the answer
        // is converted.
        assertEquals(ReturnCode.MERCHANT_ERROR, assertThrows(FenlenexException.class, () -> stores.convert(answer)).getCode());

        DataSendUtils lines = new DataSendUtils(config(server, "/deviceLineState"));
        DeviceLogUtils logs = new DeviceLogUtils(config(server, "/deviceLog"));
        OrderLogUtils pays = new OrderLogUtils(config(server, "/cloudPay"));
        // The other three give empty lists for an unknown merchant; the log request here has no
        // time bounds at all and is still accepted.
        assertTrue(lines.convert(lines.getDeviceLineState(lineReq("nobody"))).isEmpty()
                && logs.convert(logs.getDeviceLogData(logReq("nobody", null, null))).isEmpty()
                && pays.convert(pays.getDeviceCloudPay(payReq("nobody"))).isEmpty());
    }

    @Test
    void badRequestsAreRefusedBeforeSending() {
        DataSendUtils lines = new DataSendUtils(config(server, "/deviceLineState"));
        // A blank merchant is refused before anything is posted.
        assertThrows(BusinessException.class, () -> lines.getDeviceLineState(lineReq(" ")));

        DeviceLogUtils logs = new DeviceLogUtils(config(server, "/deviceLog"));
        // One now serves every case, so each span is measured from the same instant.
        LocalDateTime now = LocalDateTime.now();
        // Over 7 days; end before start; an end alone; a start, alone or with an end, more than three months back.
        assertThrows(BusinessException.class, () -> logs.getDeviceLogData(logReq(MERCHANT, now.minusDays(8), now)));
        // The start is one hour back and the end two hours back, so the end precedes the start.
        assertThrows(BusinessException.class, () -> logs.getDeviceLogData(logReq(MERCHANT, now.minusHours(1), now.minusHours(2))));
        // An end without a start is refused.
        assertThrows(BusinessException.class, () -> logs.getDeviceLogData(logReq(MERCHANT, null, now)));
        // A start four months back is past the three-month limit, even with no end.
        assertThrows(BusinessException.class, () -> logs.getDeviceLogData(logReq(MERCHANT, now.minusMonths(4), null)));
        // The span is one day here, so only the age of the start refuses it.
        assertThrows(BusinessException.class, () -> logs.getDeviceLogData(logReq(MERCHANT, now.minusMonths(4), now.minusMonths(4).plusDays(1))));
    }
}
