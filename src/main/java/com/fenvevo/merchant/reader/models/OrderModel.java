/*
 * Process-wide singleton holding the client's unique transaction id; CheckoutActivity sets it for
 * the length of one checkout call, and the client test shows it sent as X-Transaction-Id.
 */
package com.fenvevo.merchant.reader.models;

public final class OrderModel {
    private static final OrderModel INSTANCE = new OrderModel();
    private volatile String mClientUniqueTransactionId;

    public static OrderModel Instance() {
        return INSTANCE;
    }

    public String getClientUniqueTransactionId() {
        return mClientUniqueTransactionId;
    }

    public void setClientUniqueTransactionId(String clientUniqueTransactionId) {
        mClientUniqueTransactionId = clientUniqueTransactionId;
    }
}
