package com.ixleria.toefl2019.utils;

import net.ixleria.lib.net.NetworkLogger;

/**
 * Writes the network library's request log to the app's log.
 */
public class NetLogger implements NetworkLogger {
    @Override
    public void log(String message) {
        LogUtils.d("NetLogger", message);
    }
}
