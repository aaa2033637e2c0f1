/*
 * Process-wide singleton with one volatile flag, which SumUpState.init sets to mark the reader
 * module as running in SDK mode, plus a proxy-mode switch read from a system property.
 */
package com.fenvevo.merchant.reader;

public final class ReaderModuleCoreState {
    private static final ReaderModuleCoreState INSTANCE = new ReaderModuleCoreState();
    private volatile boolean mSdk;

    public static ReaderModuleCoreState Instance() {
        return INSTANCE;
    }

    public boolean isSDK() {
        return mSdk;
    }

    public void setSDK(boolean sdk) {
        mSdk = sdk;
    }

    public static boolean isProxyMode() {
        // Boolean.getBoolean reads a JVM system property and is true only when its value is
        // "true", ignoring case.
        return Boolean.getBoolean("fenvevo.proxyMode");
    }
}
