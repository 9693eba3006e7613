/*
 * Tests how LogData decodes a scale's log upload. pack turns hex text into dData (gzip, then
 * Base64), and log wraps that in a BalanceLog with a fixed device id and a stored date. Each test
 * builds a LogData from such a log and checks the parsed fields. The shared SAMPLE covers an empty
 * goods list and the revise flag, and a hand-built hex string covers money, error fields and two
 * GB2312-named goods. Cut-short, over-long or non-Base64 data must throw FenlenexException.
 */
package com.fenlenex.sdk.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.ato.BalanceLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

public class LogDataTest {

    // The sample of parse/Test: 403189240100000000000000000080040102710200.
    public static final String SAMPLE = "H4sIAAAAAAAAADMxMDa0sDQyMTA0wAAWBgYgcSNzIDYwAABxdv9IKgAAAA==";

    /**
     * Packs hex text as a scale's dData: Base64 of gzip.
     */
    public static String pack(String hex) {
        // The hex characters are all ASCII, so the default charset used by getBytes gives the same
        // bytes on any platform.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(hex.getBytes());
        } catch (IOException e) {
            // Wrapping the checked IOException lets tests call pack inside lambdas and expressions
            // without a throws clause.
            throw new UncheckedIOException(e);
        }
        // The bytes are read only after the try block because closing the gzip stream writes its
        // trailer; encoding inside the try would give a truncated stream.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /**
     * The device id is fixed at "4206". The date may be null, as in the tests that do not check
     * the revise flag.
     */
    private static BalanceLog log(String dData, Date date) {
        BalanceLog balanceLog = new BalanceLog();
        balanceLog.setDId("4206");
        balanceLog.setDData(dData);
        balanceLog.setDate(date);
        return balanceLog;
    }

    @Test
    void parsesTheSampleLog() throws FenlenexException {
        Date deviceTime = new Date(1559626816000L); // 2019-06-04 13:40:16 GMT+8
        // The sample holds no goods names, so an empty charset is passed.
        LogData logData = new LogData(log(SAMPLE, deviceTime), "");
        assertEquals(deviceTime, logData.getDate());
        assertEquals("1", logData.getLogType());
        assertEquals("0", logData.getNumber());
        assertEquals("1", logData.getSid());
        assertEquals("160002", logData.getWeixinPay());
        assertEquals("0", logData.getUnknowPay());
        assertEquals(0, logData.getGoodsList().size());
        assertNull(logData.getFloatData());
        assertEquals("0", logData.getReviseFlag());
        // A stored date other than the device's is a revised one.
        assertEquals("1", new LogData(log(SAMPLE, new Date()), "").getReviseFlag());
    }

    @Test
    void parsesTwoGoodsAndTheUnknownPayCode() throws FenlenexException {
        // Multi-byte numbers are little-endian: "10270000" is 0x2710 = 10000, the asserted money,
        // and "07000000" is fid 7. In goods 1, "E8030000" is 0x03E8 = 1000, the asserted weight,
        // and "04" gives the byte length of the name that follows.
        String hex = "40318924" + "01" + "10270000" + "07000000" + "02"
                // flags 14 (errCode) and 15 (second word); errCode 000000C3; second word: errMsg1 "ok"
                + "0003" + "C3000000" + "0020" + "026F6B"
                // goods 1: unit 2, plu 1, weight 1000, price 100, amount 1000, "苹果", group 3 dept 4, type 1
                + "02" + "01000000" + "E8030000" + "64000000" + "E8030000" + "04C6BBB9FB" + "8001" + "030004" + "01"
                // goods 2: unit 3, plu 2, weight 1, price 500, amount 500, "ABC", no flags
                + "03" + "02000000" + "01000000" + "F4010000" + "F4010000" + "03414243" + "0000";
        // GB2312 is needed to decode goods 1's four name bytes as 苹果.
        LogData logData = new LogData(log(pack(hex), null), "GB2312");
        assertEquals("10000", logData.getMoney());
        assertEquals("7", logData.getFid());
        assertEquals("000000C3", logData.getErrCode());
        assertEquals("1", logData.getUnknowPay());
        assertEquals("ok", logData.getErrMsg1());
        assertEquals(2, logData.getGoodsList().size());
        Goods first = logData.getGoodsList().get(0);
        assertEquals("苹果", first.getTradeName());
        assertEquals("1000", first.getWeigth());
        assertEquals("3", first.getGroupNo());
        assertEquals("4", first.getDeptNo());
        assertEquals("1", first.getLogTypeTrade());
        Goods second = logData.getGoodsList().get(1);
        assertEquals("2", second.getPluNo());
        assertEquals("ABC", second.getTradeName());
        // "F4010000" is 0x01F4 = 500, the price and amount of goods 2.
        assertEquals("500", second.getSingleMeter());
    }

    @Test
    void refusesShortBadOrLeftoverData() {
        String sample = "403189240100000000000000000080040102710200";
        // The first 30 of the 42 hex characters end the data mid-record.
        assertThrows(FenlenexException.class, () -> new LogData(log(pack(sample.substring(0, 30)), null), ""));
        // Two extra hex digits leave bytes after the last field, which must also be refused.
        assertThrows(FenlenexException.class, () -> new LogData(log(pack(sample + "00"), null), ""));
        assertThrows(FenlenexException.class, () -> new LogData(log("not base64!", null), ""));
    }
}
