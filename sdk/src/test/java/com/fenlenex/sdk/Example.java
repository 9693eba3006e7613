/*
 * Shows the SDK end to end in two independent halves. First, a Spring context built from
 * SDKConfiguration parses one uploaded log through IDataService. Then a PlatformServer started
 * with port 0 serves a stored device log, which DeviceLogUtils fetches and converts. The context
 * is closed before the server starts, and the server is stopped in finally even if a request
 * fails.
 */
package com.fenlenex.sdk;

import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.platform.PlatformServer;
import com.fenlenex.sdk.ato.BalanceLog;
import com.fenlenex.sdk.ato.DeviceLog;
import com.fenlenex.sdk.ato.DeviceLogInfo;
import com.fenlenex.sdk.communication.DeviceLogUtils;
import com.fenlenex.sdk.config.ThirdConfig;
import com.fenlenex.sdk.parse.LogData;
import com.fenlenex.sdk.request.FenlenexDeviceLogReq;
import com.fenlenex.sdk.service.IDataService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * Example of the SDK's use: parses one upload, then asks the platform (its stand-in, on loopback)
 * for a device's logs.
 */
public class Example {

    // A scale's upload: Base64 of gzip of the log's hex text.
    private static final String UPLOAD = "H4sIAAAAAAAAADMxMDa0sDQyMTA0wAAWBgYgcSNzIDYwAABxdv9IKgAAAA==";

    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // addFirst puts these two values ahead of any other property source, and it runs
            // before the configuration is registered and refreshed.
            context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("sdk", Map.of(
                    "com.fenlenex.sdk.heat-befort-valid-time", "60000",
                    "com.fenlenex.sdk.update-after-valid-time", "60000")));
            context.register(SDKConfiguration.class);
            context.refresh();
            // The bean exists only after refresh, so parse must come after context.refresh().
            LogData upload = context.getBean(IDataService.class).parse("4206", new Date(), null, UPLOAD, "GB2312");
            System.out.println("upload: " + JSONUtils.objectToJson(upload));
        }

        PlatformServer platform = PlatformServer.start(0);
        try {
            platform.merchant("account1", "merchant1");
            // Wraps the same upload as a stored log, so the platform half serves the data the
            // first half parsed.
            BalanceLog balanceLog = new BalanceLog("11", "01", "4206", "1", UPLOAD, new Date(1559626816000L), new Date());
            DeviceLog deviceLog = new DeviceLog("小店", "门店", "总店", "AA:BB:CC:DD:EE:FF", "GB2312", List.of(balanceLog));
            // Registers the device log JSON under merchant1 and this MAC; the request below must
            // name both to get it back.
            platform.data("/deviceLog", "merchant1", deviceLog.getMac(), JSONUtils.objectToJson(deviceLog));

            ThirdConfig config = new ThirdConfig();
            config.setUrl(platform.url("/deviceLog"));
            config.setAccount("account1");
            config.setKety("key1");
            DeviceLogUtils utils = new DeviceLogUtils(config);
            FenlenexDeviceLogReq req = new FenlenexDeviceLogReq();
            req.setMerchant("merchant1");
            req.setDeviceMac(deviceLog.getMac());
            // getDeviceLogData posts the request, and convert turns the answer into one
            // DeviceLogInfo per log that parses.
            for (DeviceLogInfo info : utils.convert(utils.getDeviceLogData(req))) {
                System.out.println("device log: " + JSONUtils.objectToJson(info));
            }
        } finally {
            platform.stop();
        }
    }
}
