/*
 * Names where a wallet error came from; each constant stores the int passed to its constructor,
 * and getTitle returns it unchanged.
 */
package no.talrebex.jalritia.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WalletErrorSource {
    PAYMENT(2132018131),
    TOP_UP(2132018434),
    GENERIC(2132017327);

    private static final EnumEntries<WalletErrorSource> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int title;

    WalletErrorSource(int i) {
        this.title = i;
    }

    public static EnumEntries<WalletErrorSource> getEntries() {
        return ENTRIES;
    }

    public final int getTitle() {
        return this.title;
    }
}
