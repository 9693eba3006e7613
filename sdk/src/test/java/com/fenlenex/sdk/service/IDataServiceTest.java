/*
 * Starts SDKConfiguration in a Spring context with both validity windows set to 60000 ms, then
 * calls IDataService.parse on the shared LogDataTest sample. The revise flag stays 0 when both
 * given times lie within a minute of the sample's device time. It turns to 1 when either time is
 * 70 s off. A blank device id or empty data throws FenlenexException.
 */
package com.fenlenex.sdk.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.SDKConfiguration;
import com.fenlenex.sdk.parse.LogDataTest;

import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

class IDataServiceTest {

    // The sample's device time, 2019-06-04 13:40:16 GMT+8.
    private static final long DEVICE_TIME = 1559626816000L;

    @Test
    void parsesAnUploadAndRevisesATimeOutsideTheWindow() throws FenlenexException {
        // The try-with-resources block closes the context, and with it the service bean, when the
        // test ends.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The property source is added first, and before refresh, so these two windows win
            // over any other source when the beans are created.
            context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("sdk", Map.of(
                    "com.fenlenex.sdk.heat-befort-valid-time", "60000",
                    "com.fenlenex.sdk.update-after-valid-time", "60000")));
            context.register(SDKConfiguration.class);
            context.refresh();
            IDataService service = context.getBean(IDataService.class);

            // Heartbeat 50 s after and upload 50 s before the device time: inside only through the
            // configured minute on each side.
            assertEquals("0", service.parse("4206", new Date(DEVICE_TIME - 50000), new Date(DEVICE_TIME + 50000),
                    LogDataTest.SAMPLE, "").getReviseFlag());
            // 70000 ms exceeds the 60000 ms window, so the flag is 1; the null second time is
            // accepted here.
            assertEquals("1", service.parse("4206", new Date(DEVICE_TIME - 70000), null,
                    LogDataTest.SAMPLE, "").getReviseFlag());
            // Here the first time matches exactly and only the second time, 70 s off, forces the
            // revision.
            assertEquals("1", service.parse("4206", new Date(DEVICE_TIME), new Date(DEVICE_TIME + 70000),
                    LogDataTest.SAMPLE, "").getReviseFlag());

            // A device id of a single space counts as blank and is refused, like the empty data on
            // the next line.
            assertThrows(FenlenexException.class, () -> service.parse(" ", new Date(), null, LogDataTest.SAMPLE, ""));
            assertThrows(FenlenexException.class, () -> service.parse("4206", new Date(), null, "", ""));
        }
    }
}
