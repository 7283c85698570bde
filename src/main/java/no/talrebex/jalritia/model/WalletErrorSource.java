package no.talrebex.jalritia.model;

import support.EnumEntryFactory;

import entries.EnumEntryList;

public enum WalletErrorSource {
    PAYMENT(2132018131),
    TOP_UP(2132018434),
    GENERIC(2132017327);

    private static final EnumEntryList ENTRIES = EnumEntryFactory.create(values());
    private final int title;

    WalletErrorSource(int i) {
        this.title = i;
    }

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the int given to the constructor unchanged; each constant fixes its own value.
     */
    public final int getTitle() {
        return this.title;
    }
}
