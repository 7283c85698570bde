package app.graphql;

// Attribute resource ids of styleable groups.
public abstract class ResourceIds {
    /**
     * Lookups read these ids by position, so keep the order of each array.
     */
    public static final int[] cardStyleIds = {2130968690, 2130969721, 2130969832};
    public static final int[] buttonStyleIds = {2130968981, 2130969179};
}
