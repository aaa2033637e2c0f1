/*
 * Logs the path and HTTP code of each reader command at info level under the ReaderObservability
 * tag.
 */
package com.fenvevo.merchant.reader.monitoring.reader;

import com.fenvevo.android.logging.Log;

public class ReaderObservabilityAdapter implements ReaderObservabilityAdapterApi {
    @Override
    public void onReaderCommand(String path, int httpCode) {
        Log.i("ReaderObservability", path + " HTTP " + httpCode);
    }
}
