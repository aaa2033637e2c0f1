package com.fenvevo.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment backend: JSON-RPC over HTTP on a free local port. Signs in its one merchant and charges
 * checkouts made with its token, once per X-Transaction-Id.
 */
public final class PaymentBackend {
    private final HttpServer mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    private final String mUsername, mPassword, mCurrency;
    private final String mToken = UUID.randomUUID().toString();
    private final Set<String> mForeignTransactionIds = ConcurrentHashMap.newKeySet();

    public PaymentBackend(String username, String password, String currency) throws IOException {
        mUsername = username;
        mPassword = password;
        mCurrency = currency;
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        try {
            JSONObject request = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            String call = exchange.getRequestURI().getPath() + " " + request.getString("method");
            body = answer(call, request.getJSONObject("params"), exchange.getRequestHeaders()).toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject answer(String call, JSONObject params, Headers headers) throws JSONException {
        JSONObject result = new JSONObject().put("merchant_code", "MC0001").put("currency", mCurrency);
        if (call.equals("/auth login")) {
            if (!mUsername.equals(params.optString("username")) || !mPassword.equals(params.optString("password"))) {
                return error("invalid_credentials", "Wrong username or password.");
            }
            result = new JSONObject().put("access_token", mToken).put("merchant", result);
        } else if (!call.equals("/payment checkout")) {
            return error("no_method", call);
        } else if (!mToken.equals(headers.getFirst("Authorization"))) {
            return error("invalid_token", "Log in again.");
        } else if (headers.containsKey("X-Transaction-Id") && !mForeignTransactionIds.add(headers.getFirst("X-Transaction-Id"))) {
            return error("duplicate_foreign_tx_id", "Foreign transaction id already used.");
        } else {
            result.put("transaction_code", "TX" + UUID.randomUUID().toString().substring(0, 8)).put("amount", params.getDouble("amount"))
                    .put("tip_amount", 0).put("currency", params.getString("currency"))
                    .put("payment_type", "POS").put("entry_mode", "none").put("status", "SUCCESSFUL");
        }
        return new JSONObject().put("result", result);
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
    }
}
