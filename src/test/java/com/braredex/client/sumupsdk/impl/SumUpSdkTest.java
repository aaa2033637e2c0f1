/*
 * Robolectric tests that drive SumUpSdk end to end against a local PaymentBackend. Before each
 * test a backend starts, the SDK is pointed at its port through a system property and a host
 * activity is built; afterwards the SDK logs out and the backend stops. open turns the next intent
 * started for a result into a live activity, await polls the looper until that activity finishes
 * or shows a message, and signIn and pay combine the two. Example reuses the static sdk, host and
 * helpers.
 */
package com.braredex.client.sumupsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braredex.client.sumup.storage.TransactionId;
import com.braredex.client.sumupsdk.SumUpSdkTransaction;
import com.fenvevo.backend.PaymentBackend;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.api.CardReaderPageActivity;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SumUpSdkTest {
    /**
     * Static and shared across tests, so stop() logs out to keep one test's login from carrying
     * into the next.
     */
    static final SumUpSdk sdk = new SumUpSdk();
    static PaymentBackend backend;
    static Activity host;

    @Before
    public void start() throws Exception {
        backend = new PaymentBackend("merchant", "secret", "EUR");
        // Points the SDK's requests at this test backend through a system property.
        System.setProperty("fenvevo.backend.port", "" + backend.getPort());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(host);
    }

    @After
    public void stop() {
        sdk.logout();
        backend.stop();
    }

    /**
     * Returns null when nothing was started and fails the test if the request code differs;
     * otherwise it builds and runs the started activity class with the same intent, so its extras
     * reach onCreate.
     */
    static Activity open(int requestCode) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
    }

    static Activity await(Activity screen) throws InterruptedException {
        TextView message = screen.findViewById(R.id.sumup_message);
        // Polls at most 1000 times, 10 ms apart (about 10 seconds), idling the main looper so
        // posted finish and setText calls run; it stops early once the screen is finishing or
        // sumup_message has text. Checkout has no such view, so only finishing ends its wait.
        for (int i = 0; i < 1000 && !screen.isFinishing() && (message == null || message.length() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    static Activity signIn(String password) throws Exception {
        sdk.login(host, "affiliate-key");
        // 23343 is the request code the SDK is expected to use for login.
        Activity login = open(23343);
        ((EditText) login.findViewById(R.id.sumup_username)).setText("merchant");
        ((EditText) login.findViewById(R.id.sumup_password)).setText(password);
        login.findViewById(R.id.sumup_login).performClick();
        return await(login);
    }

    static SumUpSdkTransaction pay(String currency, UUID id) throws Exception {
        sdk.makePayment(host, new BigDecimal("12.5"), Currency.getInstance(currency), false, "Coffee", new TransactionId(id));
        // Null when makePayment started no activity, as happens for JPY below.
        Activity checkout = open(65541);
        // The result intent is read after await, so it holds the extras CheckoutActivity set
        // before finishing.
        return checkout == null ? null : sdk.processPayment(65541, shadowOf(await(checkout)).getResultIntent());
    }

    @Test
    public void signsInPaysOpensSettingsAndLogsOut() throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(signIn("secret")).getResultCode());
        assertEquals("true EUR", sdk.isLoggedIn() + " " + sdk.getMerchantCurrency());
        UUID id = UUID.randomUUID();
        SumUpSdkTransaction tx = pay("EUR", id);
        // Only the TX prefix of the transaction code is compared.
        assertEquals("SUCCESSFUL 12.5 EUR TX " + id, tx.result + " " + tx.amount + " " + tx.currency + " " + tx.transactionCode.substring(0, 2) + " " + tx.foreignTransactionId.getId());
        // Reusing id does no harm here, because the JPY payment starts no checkout screen.
        assertNull(pay("JPY", id));
        sdk.openSettings(host);
        assertTrue(open(5512) instanceof CardReaderPageActivity);
        sdk.logout();
        assertEquals("false null", sdk.isLoggedIn() + " " + sdk.getMerchantCurrency());
    }

    @Test
    public void failedSignInsAndCheckoutsReportTheirCause() throws Exception {
        Activity login = signIn("wrong");
        // A failed login leaves the screen open and shows the server's message.
        assertEquals("false Wrong username or password.", login.isFinishing() + " " + ((TextView) login.findViewById(R.id.sumup_message)).getText());
        UUID id = UUID.randomUUID();
        // Paying before any successful login yields ERROR_NOT_LOGGED_IN.
        assertEquals("ERROR_NOT_LOGGED_IN", pay("EUR", id).result);
        signIn("secret");
        pay("EUR", id);
        // Second payment with the same foreign id after a successful one, which the backend
        // rejects as a duplicate.
        SumUpSdkTransaction repeated = pay("EUR", id);
        assertEquals("ERROR_DUPLICATE_FOREIGN_TX_ID Foreign transaction id already used.", repeated.result + " " + repeated.message);
        // Stopping the backend turns the next checkout into a connection failure, reported as
        // ERROR_NO_CONNECTIVITY.
        backend.stop();
        assertEquals("ERROR_NO_CONNECTIVITY", pay("EUR", id).result);
    }

    @Test
    public void processPaymentReadsOnlyCheckoutResultsWithExtras() {
        // A hand-built result intent with result code 3 and a random foreign id.
        Intent failed = new Intent().putExtra("smp-result-code", 3).putExtra("foreign-tx-id", UUID.randomUUID().toString());
        // processPayment returns null for any request code other than the checkout one, for a null
        // intent and for an intent without extras.
        assertNull(sdk.processPayment(23343, failed));
        assertNull(sdk.processPayment(65541, null));
        assertNull(sdk.processPayment(65541, new Intent()));
        assertEquals("ERROR_GEOLOCATION_REQUIRED", sdk.processPayment(65541, failed).result);
        // Code 16 maps to UNKNOWN.
        assertEquals("UNKNOWN", sdk.processPayment(65541, failed.putExtra("smp-result-code", 16)).result);
    }
}
