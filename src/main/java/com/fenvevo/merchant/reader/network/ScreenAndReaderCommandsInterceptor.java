/*
 * OkHttp interceptor that passes each request through unchanged and, after the reply arrives,
 * reports the path and status code to the adapter when the URL starts with the hardware base URL.
 */
package com.fenvevo.merchant.reader.network;

import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ScreenAndReaderCommandsInterceptor implements Interceptor {
    private final ReaderObservabilityAdapterApi mAdapter;
    private final String mHardwareUrl;

    public ScreenAndReaderCommandsInterceptor(ReaderObservabilityAdapterApi adapter, String hardwareUrl) {
        mAdapter = adapter;
        mHardwareUrl = hardwareUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Reporting happens only after proceed returns; an IOException from proceed propagates and
        // nothing is reported.
        if (chain.request().url().toString().startsWith(mHardwareUrl)) {
            mAdapter.onReaderCommand(chain.request().url().encodedPath(), response.code());
        }
        return response;
    }
}
