package no.talrebex.jalritia.model;

import app.request.FixedDestination;

import support.EnumEntryFactory;

import entries.EnumEntryList;

public enum PaymentDocumentType {
    ORDER,
    INVOICE,
    UNKNOWN;

    private static final EnumEntryList ENTRIES = EnumEntryFactory.create(values());

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    /**
     * Maps by ordinal, so reordering the constants changes the result. INVOICE (ordinal 1) gives
     * invoice; UNKNOWN and any later constant give UNKNOWN__.
     */
    public final FixedDestination toRemote() {
        FixedDestination fixedDestination;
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
