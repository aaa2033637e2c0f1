/*
 * Callback for one reader command: its URL path and the HTTP status code it got.
 */
package com.fenvevo.merchant.reader.monitoring.reader;

public interface ReaderObservabilityAdapterApi {
    void onReaderCommand(String path, int httpCode);
}
