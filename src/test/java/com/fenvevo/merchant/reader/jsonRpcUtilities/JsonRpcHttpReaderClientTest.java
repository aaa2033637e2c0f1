/*
 * Robolectric tests for JsonRpcHttpReaderClient against an OkHttp MockWebServer. They check the
 * POST and headers it sends, which result values it accepts, and how HTTP errors, bad bodies and
 * connection failures become JsonRpcExceptions with the SDK's messages, error codes and I/O flag.
 * The call helper queues one reply and turns either the parsed reply or the exception into a
 * string for comparison.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.api.SumUpState;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.util.Utils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsonRpcHttpReaderClientTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // init builds the client under test and stores the context that Utils.getString needs.
        SumUpState.init(RuntimeEnvironment.getApplication());
    }

    private String call(MockResponse reply, String url, String token) {
        server.enqueue(reply);
        try {
            // A null url means the mock server's root; an explicit url lets a test aim at https or
            // at a server that has shut down.
            return SumUpState.getClient().doJSONRequest(new JSONObject(), "payment", "checkout", url == null ? server.url("/").toString() : url, token).toString();
        } catch (JsonRpcException e) {
            // Flattens message, error code and I/O flag, for example "Server Maintenance 515
            // false".
            return e.getMessage() + " " + e.getErrorCode() + " " + e.isIOException();
        }
    }

    @Test
    public void postsTheRequestWithItsHeadersAndReturnsTheParsedBody() throws Exception {
        // The order id is set for the first request only and cleared before the second, so only
        // the first should carry it.
        OrderModel.Instance().setClientUniqueTransactionId("order-1");
        assertEquals("{\"result\":[1]}", call(new MockResponse().setBody("{\"result\":[1]}"), null, "token-1"));
        OrderModel.Instance().setClientUniqueTransactionId(null);
        assertEquals("{\"error\":{}}", call(new MockResponse().setBody("{\"error\":{}}"), null, null));

        RecordedRequest request = server.takeRequest();
        // The request goes as a POST to the api path, with the JSON body passed in unchanged.
        assertEquals("POST /payment HTTP/1.1 {}", request.getRequestLine() + " " + request.getBody().readUtf8());
        // The User-Agent is cut before its trailing slash and digits; the other headers show the
        // token copied into Authorization and the OrderModel id into X-Transaction-Id.
        assertEquals("sumupsdk/5.0.3 android Android token-1 order-1", request.getHeader("User-Agent").split("/\\d+$")[0] + " " + request.getHeader("x-sumup-device-system-name") + " " + request.getHeader("Authorization") + " " + request.getHeader("X-Transaction-Id"));
        request = server.takeRequest();
        // With no token and no order id, neither header is sent.
        assertEquals("null null", request.getHeader("Authorization") + " " + request.getHeader("X-Transaction-Id"));
    }

    @Test
    public void acceptsOnlyTheResultsThatTheRuleNames() throws Exception {
        String valid = "";
        // Each candidate is wrapped as the result member, and only the accepted ones are appended
        // to valid.
        for (String result : new String[]{"{}", "[1]", "\"OK\"", "false", "\"done\"", "\"true\"", "42", "null"}) {
            valid += JsonRpcHttpReaderClient.resultIsValidJSON(new JSONObject("{\"result\":" + result + "}")) ? result : "";
        }
        // The expected string shows an object, an array, "OK" and false accepted, while "done",
        // "true" as a string, 42 and null are rejected.
        assertEquals("{}[1]\"OK\"false", valid);
    }

    @Test
    public void turnsBadRepliesIntoTheSdkMessages() throws Exception {
        // HTTP 515 becomes Server Maintenance with error code 515 and the I/O flag unset.
        assertEquals("Server Maintenance 515 false", call(new MockResponse().setResponseCode(515).setBody("{}"), null, null));
        String unexpected = call(new MockResponse().setBody("not json"), null, null);
        assertEquals(Utils.getString(R.string.sumup_error_unexpected_response) + " null false", unexpected);
        // A result the validator rejects gives the same unexpected-response message as a body that
        // is not JSON.
        assertEquals(unexpected, call(new MockResponse().setBody("{\"result\":\"done\"}"), null, null));
        server.takeRequest();
        // The second recorded request has sequence number 1, so each reply was served to its own
        // request.
        assertEquals(1, server.takeRequest().getSequenceNumber());
    }

    @Test
    public void turnsConnectionFailuresIntoTheSdkMessages() throws Exception {
        // For this reply the server drops the connection at once.
        MockResponse disconnect = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        String url = server.url("/").toString();
        // Calling the plain-HTTP server over https fails the connection; the client reports the
        // certificate error message and tracks it in analytics.
        assertEquals(Utils.getString(R.string.sumup_app_certificate_error) + " null false", call(disconnect, url.replace("http:", "https:"), null));
        // The first Analytics log entry must be the certificate_exception_caught event.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("certificate_exception_caught"));
        server.shutdown();
        // After shutdown the connection fails outright, giving the I/O message with the I/O flag
        // set.
        assertEquals(Utils.getString(R.string.sumup_error_io) + " null true", call(disconnect, url, null));
    }
}
