/*
 * Sends one JSON-RPC call as a blocking HTTP POST through OkHttp and returns the reply parsed as a
 * JSONObject. Failures are raised as JsonRpcException. The constructor derives a base client from
 * the injected one, adding an HTTP proxy in proxy mode. Each doJSONRequest derives a per-call
 * client from that base, with a read timeout chosen by host, api and method and with request
 * interceptors. It then attaches device and client headers. Outcomes go to JsonRpcLogger before
 * the method returns or throws, and resultIsValidJSON decides whether a reply's "result" member is
 * acceptable.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import android.os.Build;
import android.text.TextUtils;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.identitylib.network.LoginInterceptor;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.ScreenAndReaderCommandsInterceptor;
import com.fenvevo.merchant.reader.tracking.AppMonitoringTracking;
import com.fenvevo.merchant.reader.util.StringUtils;
import com.fenvevo.merchant.reader.util.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRpcHttpReaderClient extends JsonRpcReaderClient {

    private final static String AUTHORIZATION_KEY = "Authorization";

    /**
     * Read timeout in milliseconds (10 s), used when no host or method rule in doJSONRequest
     * matches.
     */
    private static final int TIMEOUT_WAIT_FOR_DATA_MS_DEFAULT = 10000;

    private static final String CONTENT_TYPE_JSON = "application/json";
    /**
     * Media type of the request body. The Content-Type header is also added explicitly on each
     * request.
     */
    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse(CONTENT_TYPE_JSON + "; charset=utf-8");

    // User agent sent to the servers.
    private static final String USER_AGENT_NAME = (ReaderModuleCoreState.Instance().isSDK() ? "sumupsdk" : "sumup") + "/5.0.3 android/" + Build.VERSION.RELEASE;
    private static final int JSON_INDENTATION_SPACES = 3;

    private final Analytics mAnalyticsTracker;
    private final JsonRpcLogger mJsonRpcLogger;
    private final OkHttpClient mHttpClient;
    private final DeviceInformation mDeviceInformation;
    private final EnvironmentHandler mEnvironmentHandler;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;

    @Inject
    public JsonRpcHttpReaderClient(Analytics trackerDelegate, ReaderObservabilityAdapterApi observabilityAdapter, JsonRpcLogger jsonRpcLogger, OkHttpClient httpClient, DeviceInformation deviceInformation, EnvironmentHandler environmentHandler) {
        mAnalyticsTracker = trackerDelegate;
        mObservabilityAdapter = observabilityAdapter;
        mJsonRpcLogger = jsonRpcLogger;
        mDeviceInformation = deviceInformation;
        mEnvironmentHandler = environmentHandler;
        // Every per-call client in doJSONRequest is derived from mHttpClient, so settings made
        // here, such as the proxy, apply to all calls.
        OkHttpClient.Builder okHttpClientBuilder = httpClient.newBuilder();
        if (ReaderModuleCoreState.isProxyMode()) {
            String host = "";
            int port = Utils.asInt(StringUtils.getAltString("", "8888"));
            okHttpClientBuilder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)));
        }
        mHttpClient = okHttpClientBuilder.build();
    }

    /**
     * Accepts "result" when its string form parses as a JSON object or array, or equals "ok" in
     * any case. Otherwise it accepts a boolean result read through getBool. For example,
     * {"result":"OK"} is accepted. {"result":"abc"} is rejected when getBool yields null or throws
     * ClassCastException.
     */
    public static boolean resultIsValidJSON(JSONObject response) {
        String result = jsonUtil.getString(response, "result");

        try {
            new JSONObject(result);
        } catch (JSONException e) {
            try {
                new JSONArray(result);
            } catch (JSONException e1) {
                if (result.equalsIgnoreCase("ok")) {
                    return true;
                }

                try {
                    Boolean res = jsonUtil.getBool(response, "result", null);
                    return (res != null);
                } catch (ClassCastException e2) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public JSONObject doJSONRequest(JSONObject json, String api, String rpc_method, String service_url, String auth_token) {
        JSONObject jObject = null;
        // A fresh builder per call, so the timeouts and interceptors set below do not leak into
        // mHttpClient or into other calls.
        OkHttpClient.Builder clientBuilder = mHttpClient.newBuilder();
        // The client id and version name headers carry fixed SDK values when ReaderModuleCoreState
        // reports SDK mode, and the app's own values otherwise.
        Request.Builder requestBuilder = new Request.Builder()
                .url(service_url + api)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", USER_AGENT_NAME)
                .addHeader("x-sumup-device-id", mDeviceInformation.getDeviceId())
                .addHeader("x-sumup-device-model", mDeviceInformation.getDeviceModel())
                .addHeader("x-sumup-device-manufacturer", mDeviceInformation.getDeviceManufacturer())
                .addHeader("x-sumup-device-system-name", mDeviceInformation.getDeviceName())
                .addHeader("x-sumup-device-system-version", mDeviceInformation.getSystemVersion())
                .addHeader("x-sumup-client-id", ReaderModuleCoreState.Instance().isSDK() ? "com.fenvevo.merchant.reader.sdk" : mDeviceInformation.getBundleIdentifier())
                .addHeader("x-sumup-client-version-code", Integer.toString(mDeviceInformation.getAppVersionCode()))
                .addHeader("x-sumup-client-version-name", ReaderModuleCoreState.Instance().isSDK() ? "5.0.3" : mDeviceInformation.getAppVersionName())
                .addHeader("Accept-Language", Locale.getDefault().toString());

        // A null token sends no Authorization header. The token string is used as the header value
        // exactly as given.
        if (auth_token != null) {
            requestBuilder.addHeader(AUTHORIZATION_KEY, auth_token);
        }

        // Requests made while the OrderModel singleton holds a transaction id carry it as
        // X-Transaction-Id. TextUtils.isEmpty skips both null and "".
        String clientUniqueTransactionId = OrderModel.Instance().getClientUniqueTransactionId();
        if (!TextUtils.isEmpty(clientUniqueTransactionId)) {
            requestBuilder = requestBuilder.addHeader("X-Transaction-Id", clientUniqueTransactionId);
        }

        // Branch order decides the timeout. Any URL containing the hardware URL gets 60 s first.
        // Next, api "payment" with method "getTransactionStatus" gets 20 s, which must be tested
        // before the broader payment rule. Any "payment" api, or a "checkout" method on any api,
        // gets 160 s. So api "auth" with method "checkout" gets 160 s, not 20 s.
        if (service_url.contains(mEnvironmentHandler.getHardwareUrl())) {
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        } else if (api.equals("payment") && rpc_method.equals("getTransactionStatus")) {
            clientBuilder.readTimeout(
                    20L, TimeUnit.SECONDS);
        } else if (api.equals("payment") || rpc_method.equals("checkout")) {
            clientBuilder.readTimeout(
                    160L, TimeUnit.SECONDS);
        } else if (api.equals("auth")) {
            clientBuilder.readTimeout(20, TimeUnit.SECONDS);
        } else {
            clientBuilder.readTimeout(TIMEOUT_WAIT_FOR_DATA_MS_DEFAULT,
                    TimeUnit.MILLISECONDS);
        }

        // Adds the screen and reader commands interceptor.
        clientBuilder.addInterceptor(new ScreenAndReaderCommandsInterceptor(mObservabilityAdapter, mEnvironmentHandler.getHardwareUrl()));

        // The login interceptor is added only to calls whose RPC method is "login".
        if (rpc_method.equals("login")) {
            clientBuilder.addInterceptor(new LoginInterceptor());
        }

        OkHttpClient client = clientBuilder.build();

        final String jsonString = json.toString();

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonString);
        Request request = requestBuilder
                .post(body)
                .build();

        try {
            // execute() blocks the calling thread until a response arrives or the read timeout
            // chosen above expires.
            Response response = client.newCall(request).execute();

            // Explicitly catch 515 Server Maintenance
            if (response.code() == 515) {
                JsonRpcException jsonRpcException = new JsonRpcException("Server Maintenance");
                jsonRpcException.setErrorCode(515);

                // The 515 case is logged with its error code. The response is closed here because
                // its body is never read.
                mJsonRpcLogger.logCubeResult(service_url, response.code(), json, null, jsonRpcException.getErrorCode());
                response.close();
                throw jsonRpcException;
            }

            Exception json_exception = null;
            // Status codes other than 515 are not checked, so an error page is parsed like any
            // reply. ResponseBody.string() reads the whole body and closes it.
            String json_data = response.body().string();
            try {
                jObject = new JSONObject(json_data);
            } catch (Exception e) {
                json_exception = e;
            }

            // Rejects bodies that are not a JSON object, and objects whose "result" fails
            // resultIsValidJSON. Objects without a "result" member, such as error replies, are
            // returned to the caller. The logged class is the parse exception's class, or
            // JSONException when parsing succeeded but the result was rejected.
            if (jObject == null || (jObject.has("result") && !resultIsValidJSON(jObject))) {
                Class exceptionClazz = (json_exception == null) ? JSONException.class : json_exception.getClass();
                mJsonRpcLogger.logCubeResultFromJsonResponse(service_url, response.code(), json, exceptionClazz, jObject);
                throw new JsonRpcException(Utils.getString(R.string.sumup_error_unexpected_response));
            } else {
                mJsonRpcLogger.logCubeResultFromJsonResponse(service_url, response.code(), json, null, jObject);
            }

            return jObject;

        } catch (IOException e) {

            // TLS handshake failures and certificate failures wrapped in an IOException take this
            // branch. They get a certificate error message and an analytics event carrying the
            // exception class and message.
            if (e.getCause() instanceof CertificateException || e instanceof SSLException) {
                Log.e("Certificate exception!", e.getClass().getSimpleName());
                String errorData = e.getClass().getSimpleName() + ": " + e.getMessage();
                AppMonitoringTracking.trackCertificateExceptionCaught(mAnalyticsTracker, errorData);
                JsonRpcException jsonRpcException = new JsonRpcException(Utils.getString(R.string.sumup_app_certificate_error), e);
                mJsonRpcLogger.logCubeResult(service_url, null, json, e.getClass(), jsonRpcException.getErrorCode());
                throw jsonRpcException;
            } else {
                // Any other I/O failure is marked with setIOException(true) and logged as a plain
                // IOException class without an error code.
                JsonRpcException jsonRpcException = new JsonRpcException(Utils.getString(R.string.sumup_error_io), e);
                jsonRpcException.setIOException(true);
                mJsonRpcLogger.logCubeResult(service_url, null, json, IOException.class, null);
                throw jsonRpcException;
            }
        } catch (Exception e) {
            // An already built JsonRpcException is rethrown unchanged, so it is not wrapped or
            // logged a second time. Any other exception is logged with its class and wrapped as an
            // unexpected-response error.
            if (e instanceof JsonRpcException) {
                throw (JsonRpcException) e;
            }
            mJsonRpcLogger.logCubeResult(service_url, null, json, e.getClass(), null);
            throw new JsonRpcException(Utils.getString(R.string.sumup_error_unexpected_response), e);
        }
    }
}
