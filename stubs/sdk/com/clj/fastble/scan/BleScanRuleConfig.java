// Stand-in for FastBle: which devices a scan reports, and for how long it runs.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String[] deviceNames;
    private boolean fuzzy;
    private boolean autoConnect;
    private long scanTimeOut = 10000;

    /** No names set: every device matches. Fuzzy: the name contains one of them. */
    public boolean matches(String name) {
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        for (String wanted : deviceNames) {
            if (name != null && (fuzzy ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
