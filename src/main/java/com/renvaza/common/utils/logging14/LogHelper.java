package com.renvaza.common.utils.logging14;

import java.util.logging.Logger;

/**
 * Hands out the java.util.logging loggers of the application.
 */
public class LogHelper {

    private LogHelper() {
    }

    /**
     * Returns the logger of the given name.
     * @param name logger name, usually a class or package name
     * @return the logger
     */
    public static Logger getLogger(String name) {
        // Like Logger.getLogger, so every call with one name returns the same logger.
        return Logger.getLogger(name);
    }
}
