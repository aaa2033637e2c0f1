/*
 * Process-wide state of the SDK. init stores the application context, switches the reader module
 * into SDK mode and builds the HTTP JSON-RPC client; LoginActivity and SumUpAPI set and clear the
 * token and merchant; call wraps params in a JSON-RPC 2.0 envelope and sends it. init must run
 * before call or Utils.getString, since both read fields that init sets.
 */
package com.fenvevo.merchant.reader.api;

import android.content.Context;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcHttpReaderClient;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient;
import com.fenvevo.merchant.reader.models.Merchant;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapter;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class SumUpState {
    private static volatile Context sContext;
    private static volatile JsonRpcReaderClient sClient;
    static volatile String sToken;
    static volatile Merchant sMerchant;

    public static void init(Context context) {
        // The application context is kept rather than the passed activity, so no screen is held
        // after it closes.
        sContext = context.getApplicationContext();
        ReaderModuleCoreState.Instance().setSDK(true);
        sClient = new JsonRpcHttpReaderClient(new Analytics(), new ReaderObservabilityAdapter(), new JsonRpcLogger(), new OkHttpClient(), new DeviceInformation(sContext), new EnvironmentHandler());
    }

    public static Context getContext() {
        return sContext;
    }

    public static JsonRpcReaderClient getClient() {
        return sClient;
    }

    static JSONObject call(String api, String method, JSONObject params, String token) throws JSONException {
        // Every request carries id 1, and the api and method are passed on separately for the
        // client's URL and logging.
        JSONObject request = new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", method).put("params", params);
        // The token is null for login and holds the stored access token for checkout.
        return sClient.doJSONRequest(request, api, method, new EnvironmentHandler().getApiUrl(), token);
    }
}
