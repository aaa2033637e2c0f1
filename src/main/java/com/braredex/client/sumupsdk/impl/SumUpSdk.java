/*
 * Adapts SumUpSdkInterface onto the static SumUpAPI and SumUpState calls of the card-reader SDK
 * and keeps no state of its own. init hands the context to SumUpState.init. login, makePayment and
 * openSettings each start an SDK activity with its own request code. The hosting activity then
 * passes the returned intent to processPayment. processPayment accepts only the checkout code
 * 65541 and turns the intent extras into a SumUpSdkTransaction.
 */
package com.braredex.client.sumupsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braredex.client.sumup.storage.TransactionId;
import com.braredex.client.sumupsdk.SumUpSdkInterface;
import com.braredex.client.sumupsdk.SumUpSdkTransaction;
import com.fenvevo.merchant.reader.api.SumUpAPI;
import com.fenvevo.merchant.reader.api.SumUpLogin;
import com.fenvevo.merchant.reader.api.SumUpPayment;
import com.fenvevo.merchant.reader.api.SumUpState;
import com.fenvevo.merchant.reader.models.Merchant;
import com.fenvevo.merchant.reader.models.TransactionInfo;

import java.math.BigDecimal;
import java.util.Currency;

public class SumUpSdk implements SumUpSdkInterface {
    @Override
    public void init(Context context) {
        SumUpState.init(context);
    }

    @Override
    public void login(Activity activity, String affiliateKey) {
        // Opens the SDK login screen with request code 23343. Its activity result is not parsed
        // here, because processPayment returns null for any code other than 65541.
        SumUpAPI.openLoginActivity(activity, SumUpLogin.builder(affiliateKey).build(), 23343);
    }

    @Override
    public void makePayment(Activity activity, BigDecimal total, Currency currency, boolean tipOnCardReader, String title, TransactionId transactionId) {
        // Linear search over every currency the SDK supports, stopping at the first whose ISO code
        // matches the requested java.util.Currency.
        SumUpPayment.Currency sdkCurrency = null;
        SumUpPayment.Currency[] values = SumUpPayment.Currency.values();
        int i = 0;
        while (true) {
            if (i >= values.length) {
                break;
            }
            SumUpPayment.Currency candidate = values[i];
            // The SDK currency is matched by ISO 4217 code, e.g. "EUR". If nothing matches,
            // sdkCurrency stays null and no checkout is started.
            if (candidate.getIsoCode().equals(currency.getCurrencyCode())) {
                sdkCurrency = candidate;
                break;
            }
            i++;
        }
        // With no match, the method returns silently, so the caller gets no activity result and no
        // error for an unsupported currency.
        if (sdkCurrency != null) {
            // The transaction id goes out as its string form. processPayment reads it back from
            // the "foreign-tx-id" extra with TransactionId.fromString. The SDK's own success
            // screen is always skipped.
            SumUpPayment.Builder paymentBuilder = SumUpPayment.builder().total(total).currency(sdkCurrency).title(title).foreignTransactionId(transactionId.getId().toString()).skipSuccessScreen();
            if (tipOnCardReader) {
                paymentBuilder.tipOnCardReader();
            }
            // This request code must stay equal to the one processPayment checks, or payment
            // results will be dropped as null.
            SumUpAPI.checkout(activity, paymentBuilder.build(), 65541);
        }
    }

    @Override
    public void logout() {
        SumUpAPI.logout();
    }

    @Override
    public boolean isLoggedIn() {
        return SumUpAPI.isLoggedIn();
    }

    @Override
    public Currency getMerchantCurrency() {
        // Returns null both when there is no current merchant and when java.util.Currency does not
        // recognise the merchant's ISO code, so callers must handle null either way.
        Merchant currentMerchant = SumUpAPI.getCurrentMerchant();
        if (currentMerchant != null) {
            SumUpPayment.Currency currency = currentMerchant.getCurrency();
            try {
                return Currency.getInstance(currency.getIsoCode());
            } catch (IllegalArgumentException unused) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public SumUpSdkTransaction processPayment(int requestCode, Intent intent) {
        // Results for other request codes, such as 23343 from login or 5512 from openSettings, and
        // intents without extras, yield null.
        if (requestCode == 65541 && intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            // Bundle.getInt returns 0 for a missing key, and processResult maps 0 to "UNKNOWN".
            int resultCode = extras.getInt("smp-result-code");
            boolean success = false;
            String result = "";
            // Only code 1 counts as success. For example, code 9 gives success false and result
            // "ERROR_DUPLICATE_FOREIGN_TX_ID".
            if (resultCode == 1) {
                result = "SUCCESSFUL";
                success = true;
            } else {
                result = processResult(resultCode);
            }
            String message = extras.getString("smp-message");
            String receiptTransactionCode = extras.getString("smp-tx-code");
            TransactionId foreignTransactionId = TransactionId.fromString(extras.getString("foreign-tx-id"));
            TransactionInfo transactionInfo = extras.getParcelable("tx-info");
            // These defaults stay in place when the "tx-info" parcelable is absent: empty strings
            // and null amounts. The card fields also stay empty when the info has no card.
            String last4Digits = "";
            String cardType = "";
            String merchantCode = "";
            String paymentType = "";
            String transactionCode = "";
            BigDecimal amount = null;
            String currency = "";
            String entryMode = "";
            String status = "";
            BigDecimal tipAmount = null;
            if (transactionInfo != null) {
                if (transactionInfo.getCard() != null) {
                    last4Digits = transactionInfo.getCard().getLast4Digits();
                    cardType = transactionInfo.getCard().getType();
                }
                merchantCode = transactionInfo.getMerchantCode();
                paymentType = transactionInfo.getPaymentType();
                transactionCode = transactionInfo.getTransactionCode();
                // The amount is rebuilt as a BigDecimal from its string form, and the tip amount
                // is handled the same way below.
                amount = new BigDecimal(transactionInfo.getAmount().toString());
                currency = transactionInfo.getCurrency();
                entryMode = transactionInfo.getEntryMode();
                status = transactionInfo.getStatus();
                tipAmount = new BigDecimal(transactionInfo.getTipAmount().toString());
            }
            return new SumUpSdkTransaction(foreignTransactionId, success, result, message, receiptTransactionCode, last4Digits, cardType, merchantCode, paymentType, transactionCode, amount, currency, entryMode, status, tipAmount);
        } else {
            return null;
        }
    }

    @Override
    public void openSettings(Activity activity) {
        SumUpAPI.openCardReaderPage(activity, 5512);
    }

    /**
     * Maps SDK result codes 2 to 15 to fixed names and returns "UNKNOWN" for anything else,
     * including 0. processPayment never passes 1 here, since it handles success itself.
     */
    private String processResult(int result) {
        if (result == 2) {
            return "ERROR_TRANSACTION_FAILED";
        }
        if (result == 3) {
            return "ERROR_GEOLOCATION_REQUIRED";
        }
        if (result == 4) {
            return "ERROR_INVALID_PARAM";
        }
        if (result == 5) {
            return "ERROR_INVALID_TOKEN";
        }
        if (result == 6) {
            return "ERROR_NO_CONNECTIVITY";
        }
        if (result == 7) {
            return "ERROR_PERMISSION_DENIED";
        }
        if (result == 8) {
            return "ERROR_NOT_LOGGED_IN";
        }
        if (result == 9) {
            return "ERROR_DUPLICATE_FOREIGN_TX_ID";
        }
        if (result == 10) {
            return "ERROR_INVALID_AFFILIATE_KEY";
        }
        if (result == 11) {
            return "ERROR_ALREADY_LOGGED_IN";
        }
        if (result == 12) {
            return "ERROR_INVALID_AMOUNT_DECIMALS";
        }
        if (result == 13) {
            return "ERROR_API_LEVEL_TOO_LOW";
        }
        if (result == 14) {
            return "ERROR_CARD_READER_SETTINGS_OFF";
        }
        if (result == 15) {
            return "ERROR_UNKNOWN_TRANSACTION_STATUS";
        }
        return "UNKNOWN";
    }
}
