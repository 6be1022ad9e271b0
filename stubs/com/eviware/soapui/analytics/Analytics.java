package com.eviware.soapui.analytics;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the usage-analytics service: each tracked action is logged here instead of being
 * sent anywhere.
 */
public class Analytics {
    private static final Logger log = LoggerFactory.getLogger(Analytics.class);

    public static void trackAction(ReadyApiActions action, String... params) {
        log.info("Tracked action {} {}", action, Arrays.toString(params));
    }
}
