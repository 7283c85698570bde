package app.graphql;

public final class ActivityRetainedComponentImpl implements dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.e_2, I7.a_2 {
    public final ApplicationComponent appComponent;
    public final ActivityRetainedComponentImpl self;
    public final n8.a_2 lazySupplier;

    /**
     * The supplier wrapper is created once per component instance, in the constructor, not on each
     * lookup.
     */
    public ActivityRetainedComponentImpl(ApplicationComponent applicationComponent) {
        this.self = this;
        this.appComponent = applicationComponent;
        this.lazySupplier = J7.a_2.a(new ActivityRetainedSupplier());
    }
}
