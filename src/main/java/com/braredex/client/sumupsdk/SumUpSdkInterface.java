/*
 * Declares the payment SDK surface the app codes against. init is called once with a context, then
 * login, makePayment, processPayment on the returned activity result, openSettings and logout.
 */
package com.braredex.client.sumupsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braredex.client.sumup.storage.TransactionId;

import java.math.BigDecimal;
import java.util.Currency;

public interface SumUpSdkInterface {
    void init(Context context);

    void login(Activity activity, String affiliateKey);

    void makePayment(Activity activity, BigDecimal total, Currency currency, boolean tipOnCardReader, String title, TransactionId transactionId);

    void logout();

    boolean isLoggedIn();

    Currency getMerchantCurrency();

    SumUpSdkTransaction processPayment(int requestCode, Intent intent);

    void openSettings(Activity activity);
}
