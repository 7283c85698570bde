/*
 * Supplies the view-model factories for one SavedStateHandle. The constructor makes fifty-eight
 * ViewModelFactory objects with ids 0 to 57, each given the application component and this
 * component. getHiltViewModelMap pairs those factories with the keys array into the map the
 * view-model factory looks up by key. The builder must set keys before the map is requested,
 * because the constructor leaves it null. The assisted map is always empty. The factories are made
 * eagerly and differ only by their id.
 */
package app.graphql;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Through the entry-point interface the library asks this object for both maps; the class also
 * stands as the view-model-scoped component.
 */
public final class ViewModelComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {
    /**
     * The saved state this component was created for; factories receive this component, so they
     * can read it through this public field.
     */
    public final SavedStateHandle owner;
    /**
     * The view-model keys in factory id order (set by the builder).
     */
    public Object[] keys;
    /**
     * viewModelProviderN is always created with id N, and that same index selects keys[N] as its
     * key in the map.
     */
    public final ViewModelFactory viewModelProvider0;
    public final ViewModelFactory viewModelProvider1;
    public final ViewModelFactory viewModelProvider2;
    public final ViewModelFactory viewModelProvider3;
    public final ViewModelFactory viewModelProvider4;
    public final ViewModelFactory viewModelProvider5;
    public final ViewModelFactory viewModelProvider6;
    public final ViewModelFactory viewModelProvider7;
    public final ViewModelFactory viewModelProvider8;
    public final ViewModelFactory viewModelProvider9;
    public final ViewModelFactory viewModelProvider10;
    public final ViewModelFactory viewModelProvider11;
    public final ViewModelFactory viewModelProvider12;
    public final ViewModelFactory viewModelProvider13;
    public final ViewModelFactory viewModelProvider14;
    public final ViewModelFactory viewModelProvider15;
    public final ViewModelFactory viewModelProvider16;
    public final ViewModelFactory viewModelProvider17;
    public final ViewModelFactory viewModelProvider18;
    public final ViewModelFactory viewModelProvider19;
    public final ViewModelFactory viewModelProvider20;
    public final ViewModelFactory viewModelProvider21;
    public final ViewModelFactory viewModelProvider22;
    public final ViewModelFactory viewModelProvider23;
    public final ViewModelFactory viewModelProvider24;
    public final ViewModelFactory viewModelProvider25;
    public final ViewModelFactory viewModelProvider26;
    public final ViewModelFactory viewModelProvider27;
    public final ViewModelFactory viewModelProvider28;
    public final ViewModelFactory viewModelProvider29;
    public final ViewModelFactory viewModelProvider30;
    public final ViewModelFactory viewModelProvider31;
    public final ViewModelFactory viewModelProvider32;
    public final ViewModelFactory viewModelProvider33;
    public final ViewModelFactory viewModelProvider34;
    public final ViewModelFactory viewModelProvider35;
    public final ViewModelFactory viewModelProvider36;
    public final ViewModelFactory viewModelProvider37;
    public final ViewModelFactory viewModelProvider38;
    public final ViewModelFactory viewModelProvider39;
    public final ViewModelFactory viewModelProvider40;
    public final ViewModelFactory viewModelProvider41;
    public final ViewModelFactory viewModelProvider42;
    public final ViewModelFactory viewModelProvider43;
    public final ViewModelFactory viewModelProvider44;
    public final ViewModelFactory viewModelProvider45;
    public final ViewModelFactory viewModelProvider46;
    public final ViewModelFactory viewModelProvider47;
    public final ViewModelFactory viewModelProvider48;
    public final ViewModelFactory viewModelProvider49;
    public final ViewModelFactory viewModelProvider50;
    public final ViewModelFactory viewModelProvider51;
    public final ViewModelFactory viewModelProvider52;
    public final ViewModelFactory viewModelProvider53;
    public final ViewModelFactory viewModelProvider54;
    public final ViewModelFactory viewModelProvider55;
    public final ViewModelFactory viewModelProvider56;
    public final ViewModelFactory viewModelProvider57;

    /**
     * owner is assigned before any factory is made, so it is already set when a factory receives
     * this; the factory fields are then filled one by one in id order.
     */
    public ViewModelComponent(ApplicationComponent component, ActivityRetainedComponentImpl retainedComponent, SavedStateHandle owner) {
        this.owner = owner;
        this.viewModelProvider0 = new ViewModelFactory(component, this, 0);
        this.viewModelProvider1 = new ViewModelFactory(component, this, 1);
        this.viewModelProvider2 = new ViewModelFactory(component, this, 2);
        this.viewModelProvider3 = new ViewModelFactory(component, this, 3);
        this.viewModelProvider4 = new ViewModelFactory(component, this, 4);
        this.viewModelProvider5 = new ViewModelFactory(component, this, 5);
        this.viewModelProvider6 = new ViewModelFactory(component, this, 6);
        this.viewModelProvider7 = new ViewModelFactory(component, this, 7);
        this.viewModelProvider8 = new ViewModelFactory(component, this, 8);
        this.viewModelProvider9 = new ViewModelFactory(component, this, 9);
        this.viewModelProvider10 = new ViewModelFactory(component, this, 10);
        this.viewModelProvider11 = new ViewModelFactory(component, this, 11);
        this.viewModelProvider12 = new ViewModelFactory(component, this, 12);
        this.viewModelProvider13 = new ViewModelFactory(component, this, 13);
        this.viewModelProvider14 = new ViewModelFactory(component, this, 14);
        this.viewModelProvider15 = new ViewModelFactory(component, this, 15);
        this.viewModelProvider16 = new ViewModelFactory(component, this, 16);
        this.viewModelProvider17 = new ViewModelFactory(component, this, 17);
        this.viewModelProvider18 = new ViewModelFactory(component, this, 18);
        this.viewModelProvider19 = new ViewModelFactory(component, this, 19);
        this.viewModelProvider20 = new ViewModelFactory(component, this, 20);
        this.viewModelProvider21 = new ViewModelFactory(component, this, 21);
        this.viewModelProvider22 = new ViewModelFactory(component, this, 22);
        this.viewModelProvider23 = new ViewModelFactory(component, this, 23);
        this.viewModelProvider24 = new ViewModelFactory(component, this, 24);
        this.viewModelProvider25 = new ViewModelFactory(component, this, 25);
        this.viewModelProvider26 = new ViewModelFactory(component, this, 26);
        this.viewModelProvider27 = new ViewModelFactory(component, this, 27);
        this.viewModelProvider28 = new ViewModelFactory(component, this, 28);
        this.viewModelProvider29 = new ViewModelFactory(component, this, 29);
        this.viewModelProvider30 = new ViewModelFactory(component, this, 30);
        this.viewModelProvider31 = new ViewModelFactory(component, this, 31);
        this.viewModelProvider32 = new ViewModelFactory(component, this, 32);
        this.viewModelProvider33 = new ViewModelFactory(component, this, 33);
        this.viewModelProvider34 = new ViewModelFactory(component, this, 34);
        this.viewModelProvider35 = new ViewModelFactory(component, this, 35);
        this.viewModelProvider36 = new ViewModelFactory(component, this, 36);
        this.viewModelProvider37 = new ViewModelFactory(component, this, 37);
        this.viewModelProvider38 = new ViewModelFactory(component, this, 38);
        this.viewModelProvider39 = new ViewModelFactory(component, this, 39);
        this.viewModelProvider40 = new ViewModelFactory(component, this, 40);
        this.viewModelProvider41 = new ViewModelFactory(component, this, 41);
        this.viewModelProvider42 = new ViewModelFactory(component, this, 42);
        this.viewModelProvider43 = new ViewModelFactory(component, this, 43);
        this.viewModelProvider44 = new ViewModelFactory(component, this, 44);
        this.viewModelProvider45 = new ViewModelFactory(component, this, 45);
        this.viewModelProvider46 = new ViewModelFactory(component, this, 46);
        this.viewModelProvider47 = new ViewModelFactory(component, this, 47);
        this.viewModelProvider48 = new ViewModelFactory(component, this, 48);
        this.viewModelProvider49 = new ViewModelFactory(component, this, 49);
        this.viewModelProvider50 = new ViewModelFactory(component, this, 50);
        this.viewModelProvider51 = new ViewModelFactory(component, this, 51);
        this.viewModelProvider52 = new ViewModelFactory(component, this, 52);
        this.viewModelProvider53 = new ViewModelFactory(component, this, 53);
        this.viewModelProvider54 = new ViewModelFactory(component, this, 54);
        this.viewModelProvider55 = new ViewModelFactory(component, this, 55);
        this.viewModelProvider56 = new ViewModelFactory(component, this, 56);
        this.viewModelProvider57 = new ViewModelFactory(component, this, 57);
    }

    /**
     * The view-model key map: each key (a view model's class name) to the factory of the same id.
     */
    @Override
    public Map getHiltViewModelMap() {
        // The array lists the factories in id order so index i pairs factory i with keys[i]; for
        // example keys[3] maps to viewModelProvider3.
        ViewModelFactory[] factories = {viewModelProvider0, viewModelProvider1, viewModelProvider2, viewModelProvider3, viewModelProvider4, viewModelProvider5, viewModelProvider6, viewModelProvider7, viewModelProvider8, viewModelProvider9, viewModelProvider10, viewModelProvider11, viewModelProvider12, viewModelProvider13, viewModelProvider14, viewModelProvider15, viewModelProvider16, viewModelProvider17, viewModelProvider18, viewModelProvider19, viewModelProvider20, viewModelProvider21, viewModelProvider22, viewModelProvider23, viewModelProvider24, viewModelProvider25, viewModelProvider26, viewModelProvider27, viewModelProvider28, viewModelProvider29, viewModelProvider30, viewModelProvider31, viewModelProvider32, viewModelProvider33, viewModelProvider34, viewModelProvider35, viewModelProvider36, viewModelProvider37, viewModelProvider38, viewModelProvider39, viewModelProvider40, viewModelProvider41, viewModelProvider42, viewModelProvider43, viewModelProvider44, viewModelProvider45, viewModelProvider46, viewModelProvider47, viewModelProvider48, viewModelProvider49, viewModelProvider50, viewModelProvider51, viewModelProvider52, viewModelProvider53, viewModelProvider54, viewModelProvider55, viewModelProvider56, viewModelProvider57};
        // A new LinkedHashMap is made on every call and sized to the factory count; it keeps
        // insertion order, so iteration follows ids 0 to 57.
        Map map = new LinkedHashMap(factories.length);
        // The loop runs over the factory count, not keys.length. A keys array with fewer than 58
        // entries throws ArrayIndexOutOfBoundsException, a null array throws NullPointerException,
        // and entries past index 57 are ignored.
        for (int i = 0; i < factories.length; i++) {
            // If two ids share a key, the later factory replaces the earlier one, the map holds
            // fewer than 58 entries, and that entry keeps the position of its first insertion.
            map.put(keys[i], factories[i]);
        }
        // Callers get a fresh mutable map each time, so changing it does not affect later calls.
        return map;
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
