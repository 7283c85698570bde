package app.databinding;

import androidx.databinding.ViewDataBinding;

/**
 * The layouts a binding includes, by the slot of the view that holds them (the runtime's
 * IncludedLayouts).
 */
public final class LayoutIncludes extends ViewDataBinding.IncludedLayouts {

    public LayoutIncludes(int bindingCount) {
        super(bindingCount);
    }

    public void addIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        setIncludes(index, layouts, indexes, layoutIds);
    }
}
