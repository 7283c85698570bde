/*
 * Lists vehicle categories with the raw string each one stands for, plus an EnumType named
 * VehicleCategory2 that describes the known raw values. access$getType$cp returns that EnumType to
 * callers outside the enum.
 */
package no.talrebex.jalritia.type;

import com.apollographql.apollo3.api.EnumType;

import kotlin.collections.CollectionsKt;

import app.request.VehicleCategory2Companion;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum VehicleCategory2 {
    bike("bike"),
    ebike("ebike"),
    scooter("scooter"),
    ebike_with_childseat("ebike_with_childseat"),
    UNKNOWN__("UNKNOWN__");

    private static final EnumEntries<VehicleCategory2> ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final VehicleCategory2Companion Companion = new VehicleCategory2Companion();
    private static final EnumType type;

    static {
        // Builds the list of known raw values; the result is not kept.
        CollectionsKt.listOf(new String[]{"bike", "ebike", "scooter", "ebike_with_childseat"});
        // Only the four real categories are listed; UNKNOWN__ has a raw value but is not among the
        // values the EnumType declares.
        type = new EnumType("VehicleCategory2", CollectionsKt.listOf(new String[]{"bike", "ebike", "scooter", "ebike_with_childseat"}));
    }

    VehicleCategory2(String str) {
        this.rawValue = str;
    }

    public static final EnumType access$getType$cp() {
        return type;
    }

    public static EnumEntries<VehicleCategory2> getEntries() {
        return ENTRIES;
    }

    /**
     * For every constant, including UNKNOWN__, this holds the same text as the constant's name.
     */
    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }
}
