/*
 * Records a certificate_exception_caught analytics event with the given data; the client test
 * finds it logged under the Analytics tag.
 */
package com.fenvevo.merchant.reader.tracking;

import com.fenvevo.analyticskit.Analytics;

public final class AppMonitoringTracking {
    public static void trackCertificateExceptionCaught(Analytics analytics, String data) {
        analytics.trackEvent("certificate_exception_caught", data);
    }
}
