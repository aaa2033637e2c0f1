/*
 * Wraps a UUID as an immutable transaction id, built either from a UUID or from its text form.
 */
package com.braredex.client.sumup.storage;

import java.util.UUID;

public final class TransactionId {
    private final UUID id;

    public TransactionId(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }

    /**
     * Throws IllegalArgumentException, as UUID.fromString does, when the text is not a UUID.
     */
    public static TransactionId fromString(String id) {
        return new TransactionId(UUID.fromString(id));
    }
}
