/*
 * Abstract transport that sends one JSON-RPC request for a named api and method to a service URL,
 * with an optional auth token, and returns the parsed reply; subclasses share the JSON reading
 * helper.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import org.json.JSONObject;

public abstract class JsonRpcReaderClient {
    protected static final JsonUtil jsonUtil = new JsonUtil();

    public abstract JSONObject doJSONRequest(JSONObject json, String api, String rpc_method, String service_url, String auth_token);

    public static final class JsonUtil {
        public String getString(JSONObject json, String key) {
            return json.optString(key);
        }

        public Boolean getBool(JSONObject json, String key, Boolean defaultValue) {
            return json.has(key) ? (Boolean) json.opt(key) : defaultValue;
        }
    }
}
