/*
 * Lists payment document kinds and maps each one to the remote FixedDestination value.
 */
package no.talrebex.jalritia.model;

import app.request.FixedDestination;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PaymentDocumentType {
    ORDER,
    INVOICE,
    UNKNOWN;

    private static final EnumEntries<PaymentDocumentType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PaymentDocumentType> getEntries() {
        return ENTRIES;
    }

    public final FixedDestination toRemote() {
        FixedDestination fixedDestination;
        // The mapping goes by position: ORDER (0) gives order, INVOICE (1) gives invoice, and
        // UNKNOWN or any later ordinal gives UNKNOWN__, so reordering the constants changes the
        // mapping.
        int ordinal = ordinal();
        if (ordinal == 0) {
            fixedDestination = FixedDestination.order;
        } else if (ordinal == 1) {
            fixedDestination = FixedDestination.invoice;
        } else {
            fixedDestination = FixedDestination.UNKNOWN__;
        }
        return fixedDestination;
    }
}
