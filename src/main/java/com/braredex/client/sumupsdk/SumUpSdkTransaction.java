/*
 * Immutable record of one payment outcome, as processPayment returns it: whether it succeeded, the
 * result name and message, card and merchant details, and the charged and tip amounts.
 */
package com.braredex.client.sumupsdk;

import com.braredex.client.sumup.storage.TransactionId;

import java.math.BigDecimal;

public final class SumUpSdkTransaction {
    /**
     * Carries the caller's id back so a result can be matched to the payment that started it; the
     * tests read the same UUID out of it.
     */
    public final TransactionId foreignTransactionId;
    public final boolean success;
    /**
     * In the tests result holds names such as SUCCESSFUL or ERROR_NOT_LOGGED_IN, and on success
     * transactionCode starts with TX.
     */
    public final String result, message, receiptTransactionCode, last4Digits, cardType, merchantCode, paymentType, transactionCode;
    public final BigDecimal amount;
    public final String currency, entryMode, status;
    public final BigDecimal tipAmount;

    /**
     * All fields are taken by position and many of them are Strings in a row, so a call must
     * follow the declared order exactly or values land in the wrong fields.
     */
    public SumUpSdkTransaction(TransactionId foreignTransactionId, boolean success, String result, String message, String receiptTransactionCode, String last4Digits, String cardType, String merchantCode, String paymentType, String transactionCode, BigDecimal amount, String currency, String entryMode, String status, BigDecimal tipAmount) {
        this.foreignTransactionId = foreignTransactionId;
        this.success = success;
        this.result = result;
        this.message = message;
        this.receiptTransactionCode = receiptTransactionCode;
        this.last4Digits = last4Digits;
        this.cardType = cardType;
        this.merchantCode = merchantCode;
        this.paymentType = paymentType;
        this.transactionCode = transactionCode;
        this.amount = amount;
        this.currency = currency;
        this.entryMode = entryMode;
        this.status = status;
        this.tipAmount = tipAmount;
    }
}
