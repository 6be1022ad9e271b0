/*
 * Logs a throwable at error level with its own message and stack trace.
 */
package com.smartbear.ready.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Logging {
    private static final Logger log = LoggerFactory.getLogger(Logging.class);

    public static void logError(Throwable e) {
        log.error(e.getMessage(), e);
    }
}
