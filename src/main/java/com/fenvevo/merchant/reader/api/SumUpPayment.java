/*
 * Serializable payment request filled by a fluent builder and passed to CheckoutActivity as an
 * intent extra; its Currency enum lists the codes that a payment and a merchant may use.
 */
package com.fenvevo.merchant.reader.api;

import java.io.Serializable;
import java.math.BigDecimal;

public final class SumUpPayment implements Serializable {
    public enum Currency {
        AUD, BGN, BRL, CHF, CLP, COP, CZK, DKK, EUR, GBP, HUF, NOK, PLN, RON, SEK, USD;

        public String getIsoCode() {
            // The constant names are ISO 4217 codes, so the name itself is sent as the currency.
            return name();
        }
    }

    /**
     * Package-private so CheckoutActivity can read them directly; serialization needs every field
     * to be serializable, which BigDecimal, the enum and String are.
     */
    BigDecimal mTotal;
    Currency mCurrency;
    String mTitle;
    String mForeignTransactionId;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Every setter changes this one instance, so build returns the same object and any setter
         * called after build still changes it.
         */
        private final SumUpPayment mPayment = new SumUpPayment();

        public Builder total(BigDecimal total) {
            mPayment.mTotal = total;
            return this;
        }

        public Builder currency(Currency currency) {
            mPayment.mCurrency = currency;
            return this;
        }

        public Builder title(String title) {
            mPayment.mTitle = title;
            return this;
        }

        public Builder foreignTransactionId(String foreignTransactionId) {
            mPayment.mForeignTransactionId = foreignTransactionId;
            return this;
        }

        /** No success screen exists, nor a card reader to ask for a tip. */
        public Builder skipSuccessScreen() {
            return this;
        }

        /**
         * Returns the builder unchanged, like skipSuccessScreen.
         */
        public Builder tipOnCardReader() {
            return this;
        }

        public SumUpPayment build() {
            return mPayment;
        }
    }
}
