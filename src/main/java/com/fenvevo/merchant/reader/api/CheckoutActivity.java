/*
 * Runs one payment that arrives as a serialized SumUpPayment extra. A worker thread sends a
 * checkout JSON-RPC call with the stored token and fills a result intent with a numeric result
 * code, a message and, on success, the transaction code and TransactionInfo; then the screen
 * finishes on the UI thread. The foreign transaction id is copied into every reply and is held in
 * OrderModel only while the call runs.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcException;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.TransactionInfo;
import com.fenvevo.merchant.reader.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sumup_processing);
        SumUpPayment payment = (SumUpPayment) getIntent().getSerializableExtra("payment");
        // The network call runs off the main thread; setResult comes before the finish posted to
        // the UI thread, so the caller receives the filled intent.
        new Thread(() -> {
            // The foreign id is put into every reply, failures included, so any outcome can be
            // matched to its payment.
            Intent result = new Intent().putExtra("foreign-tx-id", payment.mForeignTransactionId);
            int code = charge(payment, result);
            // Only code 1 becomes RESULT_OK; every other code still carries its number in
            // smp-result-code.
            setResult(code == 1 ? RESULT_OK : RESULT_CANCELED, result.putExtra("smp-result-code", code));
            runOnUiThread(this::finish);
        }).start();
    }

    /**
     * Returns the result code and writes smp-message, plus the transaction extras on success, into
     * result: 1 for success, 8 for no token, 9 for a duplicate foreign id, 6 for an I/O failure
     * and 2 for any other failure.
     */
    private static int charge(SumUpPayment payment, Intent result) {
        String token = SumUpState.sToken;
        // With no token the server is not contacted; the SDK test expects this case to surface as
        // ERROR_NOT_LOGGED_IN.
        if (token == null) {
            result.putExtra("smp-message", Utils.getString(R.string.sumup_error_not_logged_in));
            return 8;
        }
        // The HTTP client test shows this id sent as the X-Transaction-Id header; the finally
        // block clears it even when an exception is thrown, so later requests do not carry it.
        OrderModel.Instance().setClientUniqueTransactionId(payment.mForeignTransactionId);
        try {
            JSONObject params = new JSONObject().put("amount", payment.mTotal).put("currency", payment.mCurrency.getIsoCode()).put("title", payment.mTitle);
            JSONObject response = SumUpState.call("payment", "checkout", params, token);
            // A reply without a result member is read as a JSON-RPC error object; if error is
            // absent too, getJSONObject throws JSONException and the catch returns 2.
            if (!response.has("result")) {
                JSONObject error = response.getJSONObject("error");
                result.putExtra("smp-message", error.getString("message"));
                return error.getString("code").equals("duplicate_foreign_tx_id") ? 9 : 2;
            }
            TransactionInfo info = new TransactionInfo(response.getJSONObject("result"));
            result.putExtra("smp-message", Utils.getString(R.string.sumup_transaction_successful)).putExtra("smp-tx-code", info.getTransactionCode()).putExtra("tx-info", info);
            return 1;
        } catch (JSONException | JsonRpcException e) {
            result.putExtra("smp-message", e.getMessage());
            // Only a JsonRpcException flagged as an I/O failure maps to 6; JSON parsing errors and
            // other RPC failures map to 2.
            return e instanceof JsonRpcException && ((JsonRpcException) e).isIOException() ? 6 : 2;
        } finally {
            OrderModel.Instance().setClientUniqueTransactionId(null);
        }
    }
}
