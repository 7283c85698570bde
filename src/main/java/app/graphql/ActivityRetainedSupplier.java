package app.graphql;

public final class ActivityRetainedSupplier implements n8.a_2 {
    @Override
    public final Object get() {
        // Returns a new instance on every call. Any caching happens in the wrapper applied around
        // this supplier.
        return new G7.g_2();
    }
}
