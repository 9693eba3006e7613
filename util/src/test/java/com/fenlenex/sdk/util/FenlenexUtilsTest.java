/*
 * Runs two PlatformServer instances on the fixed ports FenlenexHttpClient targets, then checks
 * FenlenexUtils' log and trade requests and the client's GET. The log request sends a merchant and
 * a Chinese param and expects both back in the answer. A blank account makes getLogReq give null.
 * The GET test captures standard output, because the client prints the body.
 */
package com.fenlenex.sdk.util;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlenex.platform.PlatformServer;
import com.fenlenex.sdk.ato.FenlenexTradReq;
import com.fenlenex.sdk.communication.http.FenlenexHttpClient;
import com.fenlenex.sdk.request.FenlenexLogReq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FenlenexUtilsTest {

    // FenlenexHttpClient's fixed addresses: POST to localhost:8080, GET to 127.0.0.1:80.
    private static PlatformServer service, demo;

    /**
     * Both servers live for the whole class; starting fails with IOException if port 8080 or 80 is
     * already taken or can't be bound.
     */
    @BeforeAll
    static void start() throws IOException {
        service = PlatformServer.start(8080);
        demo = PlatformServer.start(80);
    }

    @AfterAll
    static void stop() {
        service.stop();
        demo.stop();
    }

    private static FenlenexLogReq logReq(String account) {
        // The window runs from the start of today to now, both as 14-digit yyyyMMddHHmmss text.
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        FenlenexLogReq req = new FenlenexLogReq();
        req.setAccount(account);
        req.setMerchant("merchant-7");
        req.setKeyt("key");
        req.setType("1");
        req.setTimeStart(time.format(LocalDate.now().atStartOfDay()));
        req.setTimeExpire(time.format(LocalDateTime.now()));
        return req;
    }

    @Test
    void logRequestIsPostedOrRefused() {
        FenlenexLogReq req = logReq("acc1");
        // The non-ASCII param checks that the text survives the round trip; PlatformServer decodes
        // request bodies by their Content-Type charset, UTF-8 if none is named.
        req.setParam("小店");
        String answer = FenlenexUtils.getLogReq(req).getParam();
        assertTrue(answer.contains("\"merchant\":\"merchant-7\"") && answer.contains("小店"), answer);
        assertNull(FenlenexUtils.getLogReq(logReq(" ")));
    }

    @Test
    void tradeRequestIsPosted() {
        String answer = FenlenexUtils.tradReq(new FenlenexTradReq().setParam("x")).getParam();
        assertTrue(answer.contains("\"param\":\"x\""), answer);
    }

    @Test
    void getPrintsTheBody() throws Exception {
        // System.out is swapped for a buffer, and the finally block restores it even if the call
        // throws, so later tests print normally. The demo path joins the query's pairs with ", ",
        // which is why the test looks for each pair on its own.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            FenlenexHttpClient.httpClentGet();
        } finally {
            System.setOut(out);
        }
        assertTrue(captured.toString().contains("name=admin") && captured.toString().contains("age=40"), captured.toString());
    }
}
