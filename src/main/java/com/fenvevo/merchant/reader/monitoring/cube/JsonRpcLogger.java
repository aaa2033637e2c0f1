/*
 * Writes one info log line per JSON-RPC outcome under the JsonRpc tag, built from the URL, the
 * request's method, the HTTP code and the exception class, followed by either an error code or the
 * whole response.
 */
package com.fenvevo.merchant.reader.monitoring.cube;

import com.fenvevo.android.logging.Log;

import org.json.JSONObject;

public class JsonRpcLogger {
    /**
     * String concatenation prints a null code or class as "null", so only request has to be
     * non-null.
     */
    public void logCubeResult(String url, Integer httpCode, JSONObject request, Class<?> exceptionClass, Integer errorCode) {
        Log.i("JsonRpc", url + " " + request.optString("method") + " HTTP " + httpCode + " " + exceptionClass + " error code " + errorCode);
    }

    public void logCubeResultFromJsonResponse(String url, int httpCode, JSONObject request, Class<?> exceptionClass, JSONObject response) {
        Log.i("JsonRpc", url + " " + request.optString("method") + " HTTP " + httpCode + " " + exceptionClass + " " + response);
    }
}
