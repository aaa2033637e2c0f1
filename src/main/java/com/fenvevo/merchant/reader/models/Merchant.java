/*
 * Immutable record of the signed-in merchant's currency, created by LoginActivity from the login
 * reply.
 */
package com.fenvevo.merchant.reader.models;

import com.fenvevo.merchant.reader.api.SumUpPayment;

public final class Merchant {
    private final SumUpPayment.Currency mCurrency;

    public Merchant(SumUpPayment.Currency currency) {
        mCurrency = currency;
    }

    public SumUpPayment.Currency getCurrency() {
        return mCurrency;
    }
}
