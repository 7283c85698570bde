/*
 * Routes each ViewDataBinding hook through a short method: subclasses override m, d, h, j or r,
 * and call e, s, t or o to reach the runtime. The defaults leave a subclass that overrides nothing
 * inert: field changes and variables are refused, executeBindings does nothing and invalidateAll
 * requests nothing. Only r keeps the runtime's behaviour, so a subclass that overrides r must call
 * super to keep the lifecycle owner.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

/**
 * Common base of the app's bindings over the androidx.databinding runtime. The decompiled
 * BindingImpl classes call ViewDataBinding's members by R8's short names (m onFieldChange,
 * d executeBindings, h hasPendingBindings, j invalidateAll, r setLifecycleOwner,
 * e executePendingBindings, s setRootTag, t updateLiveDataRegistration, o requestRebind);
 * this class joins each short name to the runtime's member.
 */
public abstract class BindingBase extends ViewDataBinding {

    protected BindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The argument order differs from the runtime's: m takes fieldId before the changed
        // object.
        return m(localFieldId, fieldId, object);
    }

    public boolean m(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    protected void executeBindings() {
        d();
    }

    public void d() {
    }

    @Override
    public boolean hasPendingBindings() {
        return h();
    }

    /**
     * A binding that does not track its dirty flags here always reports pending work; its
     * executeBindings then finds nothing dirty and does nothing.
     */
    public boolean h() {
        return true;
    }

    @Override
    public void invalidateAll() {
        j();
    }

    /**
     * invalidateAll reaches requestRebind only if a subclass overrides j to call o.
     */
    public void j() {
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        r(lifecycleOwner);
    }

    public void r(LifecycleOwner lifecycleOwner) {
        // Calls super directly, not setLifecycleOwner, so the call does not come back through r.
        super.setLifecycleOwner(lifecycleOwner);
    }

    public void e() {
        // The runtime runs executeBindings only when hasPendingBindings is true, which the default
        // h always reports.
        executePendingBindings();
    }

    protected void s(View root) {
        setRootTag(root);
    }

    protected boolean t(int localFieldId, LiveData<?> liveData) {
        // Returns true when the registration changed; localFieldId must be below the
        // localFieldCount given to the constructor, which sizes the runtime's observer slots.
        return updateLiveDataRegistration(localFieldId, liveData);
    }

    protected void o() {
        requestRebind();
    }

    /**
     * Variables are set through the typed setters; there is no generated BR table to look them
     * up by id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
    /**
     * The layouts a binding includes, by the slot of the view that holds them (the runtime's
     * IncludedLayouts, which only a ViewDataBinding subclass may name).
     */
    public static final class LayoutIncludes extends ViewDataBinding.IncludedLayouts {

        public LayoutIncludes(int bindingCount) {
            super(bindingCount);
        }

        /**
         * For the view slot at index, stores the included layout names, their slot indexes and
         * their layout ids, matched by position in the three arrays.
         */
        public void addIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            setIncludes(index, layouts, indexes, layoutIds);
        }
    }
}
