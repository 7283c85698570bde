package app.graphql;

import app.callbacks.CompositeCallback;

import entrypoints.ApplicationEntryPoint;

import errorcodes.EndTripErrorCodeType;

import generated.GeneratedComponentMarker;

import inject.Provider;

import modules.DependencyModule;

import providers.CachingProviders;
import providers.SingleInstanceProvider;

/**
 * Creates every application-scope provider in its constructor. Each provider index from 0 to 46 is
 * used exactly once, and the index matches the field's number.
 */
public final class ApplicationComponent implements ApplicationEntryPoint, dagger.hilt.android.internal.managers.c_2,
        dagger.hilt.android.internal.managers.h_2, GeneratedComponentMarker, ApplicationAccess {
    public final DependencyModule dependencyModule;
    /**
     * Stored so code holding this component can pass the component itself onward.
     */
    public final ApplicationComponent selfComponent = this;
    public final CompositeCallback networkModule;
    public final EndTripErrorCodeType contextModule;
    public final Provider lazyProvider0;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider12;
    public final Provider lazyProvider13;
    public final Provider lazyProvider14;
    public final Provider provider15;
    public final Provider provider16;
    public final Provider provider17;
    public final Provider provider18;
    public final Provider provider19;
    public final Provider provider20;
    public final Provider provider21;
    public final Provider provider22;
    public final Provider provider23;
    public final Provider provider24;
    public final Provider provider25;
    public final Provider provider26;
    public final Provider provider27;
    public final Provider provider28;
    public final Provider provider29;
    public final Provider provider30;
    public final Provider provider31;
    public final Provider provider32;
    public final Provider provider33;
    public final Provider provider34;
    public final Provider provider35;
    public final Provider provider36;
    public final Provider provider37;
    public final Provider provider38;
    public final Provider provider39;
    public final Provider provider40;
    public final Provider provider41;
    public final Provider provider42;
    public final Provider provider43;
    public final Provider provider44;
    public final Provider provider45;
    public final Provider provider46;

    public ApplicationComponent(DependencyModule dependencyModule, CompositeCallback networkModule, EndTripErrorCodeType contextModule) {
        // The three modules are stored before any provider is built, so providers created below
        // can reach them through this.
        this.dependencyModule = dependencyModule;
        this.networkModule = networkModule;
        this.contextModule = contextModule;
        // Each provider receives this before the constructor finishes, so a provider field
        // assigned later is still null at that point. The assignment order is not numeric, and
        // keeping it preserves which fields are already set when each provider is built.
        this.provider3 = com.mapbox.maps.extension.style.layers.a_2.p(this, 3);
        this.provider2 = com.mapbox.maps.extension.style.layers.a_2.p(this, 2);
        this.provider4 = com.mapbox.maps.extension.style.layers.a_2.p(this, 4);
        this.provider9 = com.mapbox.maps.extension.style.layers.a_2.p(this, 9);
        this.provider8 = com.mapbox.maps.extension.style.layers.a_2.p(this, 8);
        this.provider7 = com.mapbox.maps.extension.style.layers.a_2.p(this, 7);
        this.provider6 = com.mapbox.maps.extension.style.layers.a_2.p(this, 6);
        // Indexes 10, 13 and 14 are SwitchingProviders wrapped by CachingProviders.cached instead
        // of being built by a_2.p.
        this.provider10 = CachingProviders.cached(new SwitchingProvider(this, 10));
        this.provider5 = com.mapbox.maps.extension.style.layers.a_2.p(this, 5);
        this.provider1 = com.mapbox.maps.extension.style.layers.a_2.p(this, 1);
        this.lazyProvider14 = CachingProviders.cached(new SwitchingProvider(this, 14));
        this.lazyProvider13 = CachingProviders.cached(new SwitchingProvider(this, 13));
        this.provider12 = com.mapbox.maps.extension.style.layers.a_2.p(this, 12);
        this.provider15 = com.mapbox.maps.extension.style.layers.a_2.p(this, 15);
        this.provider17 = com.mapbox.maps.extension.style.layers.a_2.p(this, 17);
        this.provider16 = com.mapbox.maps.extension.style.layers.a_2.p(this, 16);
        this.provider11 = com.mapbox.maps.extension.style.layers.a_2.p(this, 11);
        // lazyProvider0 is built by hand. Its instance starts as UNINITIALIZED and its delegate is
        // the SwitchingProvider for index 0.
        SwitchingProvider switchingProvider = new SwitchingProvider(this, 0);
        SingleInstanceProvider singleProvider = new SingleInstanceProvider();
        singleProvider.instance = SingleInstanceProvider.UNINITIALIZED;
        singleProvider.delegate = switchingProvider;
        this.lazyProvider0 = singleProvider;
        this.provider18 = com.mapbox.maps.extension.style.layers.a_2.p(this, 18);
        this.provider22 = com.mapbox.maps.extension.style.layers.a_2.p(this, 22);
        this.provider21 = com.mapbox.maps.extension.style.layers.a_2.p(this, 21);
        this.provider20 = com.mapbox.maps.extension.style.layers.a_2.p(this, 20);
        this.provider24 = com.mapbox.maps.extension.style.layers.a_2.p(this, 24);
        this.provider26 = com.mapbox.maps.extension.style.layers.a_2.p(this, 26);
        this.provider27 = com.mapbox.maps.extension.style.layers.a_2.p(this, 27);
        this.provider28 = com.mapbox.maps.extension.style.layers.a_2.p(this, 28);
        this.provider25 = com.mapbox.maps.extension.style.layers.a_2.p(this, 25);
        this.provider23 = com.mapbox.maps.extension.style.layers.a_2.p(this, 23);
        this.provider29 = com.mapbox.maps.extension.style.layers.a_2.p(this, 29);
        this.provider31 = com.mapbox.maps.extension.style.layers.a_2.p(this, 31);
        this.provider30 = com.mapbox.maps.extension.style.layers.a_2.p(this, 30);
        this.provider19 = com.mapbox.maps.extension.style.layers.a_2.p(this, 19);
        this.provider33 = com.mapbox.maps.extension.style.layers.a_2.p(this, 33);
        this.provider32 = com.mapbox.maps.extension.style.layers.a_2.p(this, 32);
        this.provider34 = com.mapbox.maps.extension.style.layers.a_2.p(this, 34);
        this.provider35 = com.mapbox.maps.extension.style.layers.a_2.p(this, 35);
        this.provider36 = com.mapbox.maps.extension.style.layers.a_2.p(this, 36);
        this.provider38 = com.mapbox.maps.extension.style.layers.a_2.p(this, 38);
        this.provider37 = com.mapbox.maps.extension.style.layers.a_2.p(this, 37);
        this.provider39 = com.mapbox.maps.extension.style.layers.a_2.p(this, 39);
        this.provider40 = com.mapbox.maps.extension.style.layers.a_2.p(this, 40);
        this.provider41 = com.mapbox.maps.extension.style.layers.a_2.p(this, 41);
        this.provider42 = com.mapbox.maps.extension.style.layers.a_2.p(this, 42);
        this.provider43 = com.mapbox.maps.extension.style.layers.a_2.p(this, 43);
        this.provider45 = com.mapbox.maps.extension.style.layers.a_2.p(this, 45);
        this.provider44 = com.mapbox.maps.extension.style.layers.a_2.p(this, 44);
        this.provider46 = com.mapbox.maps.extension.style.layers.a_2.p(this, 46);
    }
}
