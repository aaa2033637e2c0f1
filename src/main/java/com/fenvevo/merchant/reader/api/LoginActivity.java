/*
 * Login form. A click reads the username and password and starts a worker thread that posts an
 * auth login JSON-RPC call carrying the affiliate key from the launching intent. On success it
 * stores the merchant currency and access token in SumUpState, sets RESULT_OK and finishes; on
 * failure the screen stays open and shows the server or exception message in sumup_message.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcException;
import com.fenvevo.merchant.reader.models.Merchant;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sumup_activity_login);
        findViewById(R.id.sumup_login).setOnClickListener(button -> {
            String username = ((EditText) findViewById(R.id.sumup_username)).getText().toString();
            String password = ((EditText) findViewById(R.id.sumup_password)).getText().toString();
            // Both fields are read on the UI thread before the worker starts, since views must not
            // be touched from the worker.
            new Thread(() -> signIn(username, password)).start();
        });
    }

    private void signIn(String username, String password) {
        String failure;
        try {
            JSONObject params = new JSONObject().put("username", username).put("password", password).put("affiliate_key", getIntent().getStringExtra("affiliate-key"));
            // Login is sent with a null token, because no access token exists yet.
            JSONObject response = SumUpState.call("auth", "login", params, null);
            JSONObject result = response.optJSONObject("result");
            if (result != null) {
                // The merchant is stored before the token, so once isLoggedIn sees a token the
                // currency can already be read.
                SumUpState.sMerchant = new Merchant(SumUpPayment.Currency.valueOf(result.getJSONObject("merchant").getString("currency")));
                SumUpState.sToken = result.getString("access_token");
                setResult(RESULT_OK);
                runOnUiThread(this::finish);
                return;
            }
            // With no result member the error message is shown; in the tests a wrong password
            // yields "Wrong username or password."
            failure = response.getJSONObject("error").getString("message");
        } catch (JSONException | JsonRpcException e) {
            failure = e.getMessage();
        }
        // failure is assigned in two branches, so it is copied to an effectively final local the
        // lambda can capture.
        String message = failure;
        runOnUiThread(() -> ((TextView) findViewById(R.id.sumup_message)).setText(message));
    }
}
