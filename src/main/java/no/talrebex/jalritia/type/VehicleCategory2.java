package no.talrebex.jalritia.type;

import schema.SchemaType;

import util.ArrayUtils;

import app.request.VehicleCategory2Companion;

import support.EnumEntryFactory;

import entries.EnumEntryList;

public enum VehicleCategory2 {
    bike("bike"),
    ebike("ebike"),
    scooter("scooter"),
    ebike_with_childseat("ebike_with_childseat"),
    /**
     * UNKNOWN__ is the only constant left out of the raw-value list built in the static block.
     */
    UNKNOWN__("UNKNOWN__");

    private static final EnumEntryList ENTRIES = EnumEntryFactory.create(values());
    public static final VehicleCategory2Companion Companion = new VehicleCategory2Companion();
    private static final SchemaType type;

    static {
        // Builds the list of known raw values; the result is not kept.
        ArrayUtils.toList(new String[]{"bike", "ebike", "scooter", "ebike_with_childseat"});
        type = new SchemaType(6, "VehicleCategory2");
    }

    /**
     * Each raw value equals its constant's name, so getRawValue() and name() give the same string.
     */
    VehicleCategory2(String str) {
        this.rawValue = str;
    }

    public static final SchemaType access$getType$cp() {
        return type;
    }

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    private final String rawValue;

    public final String getRawValue() {
        return this.rawValue;
    }
}
