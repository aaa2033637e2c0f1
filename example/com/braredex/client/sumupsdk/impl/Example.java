/*
 * Walks the SDK through sign-in, a EUR payment, a JPY payment, opening settings and logout, and
 * prints each outcome instead of asserting it. It reuses the static sdk, host activity and helpers
 * of SumUpSdkTest, so its start() must run before any helper and its stop() must run at the end.
 */
package com.braredex.client.sumupsdk.impl;

import static com.braredex.client.sumupsdk.impl.SumUpSdkTest.sdk;

import com.braredex.client.sumupsdk.SumUpSdkTransaction;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        SumUpSdkTest steps = new SumUpSdkTest();
        // Starts the payment backend and builds the host activity that signIn, pay and open all
        // use.
        steps.start();
        int login = Shadows.shadowOf(SumUpSdkTest.signIn("secret")).getResultCode();
        // Activity.RESULT_OK is -1, so the ternary prints its name and prints any other result
        // code as a number.
        System.out.println("login screen result " + (login == -1 ? "RESULT_OK" : login) + ", logged in " + sdk.isLoggedIn() + ", currency " + sdk.getMerchantCurrency());
        UUID id = UUID.randomUUID();
        SumUpSdkTransaction tx = SumUpSdkTest.pay("EUR", id);
        System.out.println("pay 12.5 EUR, id " + id + ": " + tx.result + " " + tx.amount + " " + tx.currency + ", id " + tx.foreignTransactionId.getId() + ", code " + tx.transactionCode);
        // pay returns null when no checkout screen was started, and SumUpSdkTest asserts that this
        // happens for JPY.
        System.out.println("pay in JPY: " + (SumUpSdkTest.pay("JPY", UUID.randomUUID()) == null ? "nothing started" : "started"));
        sdk.openSettings(SumUpSdkTest.host);
        System.out.println("settings: " + SumUpSdkTest.open(5512).getClass().getSimpleName());
        sdk.logout();
        System.out.println("logged in after logout: " + sdk.isLoggedIn());
        steps.stop();
    }
}
