/*
 * Presents a menu as a list: an adapter built on this presenter supplies items by position, item
 * clicks go back to the menu, and close events pass to the optional callback. A submenu with
 * visible items opens in its own AlertDialog, driven by a second presenter whose callback is a
 * MenuDialogHelper that owns the dialog and handles its clicks, keys and dismissal. The view's
 * hierarchy state is saved into a Bundle under one key and restored from it, so both methods must
 * use the same key.
 */
package menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements DialogType, AdapterView.OnItemClickListener {
    public ViewBindingBase callback;
    public Context context;
    public MenuAdapter adapter;
    public ResponseBuilder menu;
    public ExpandedMenuView menuView;

    /**
     * The constructor sets context and inflater together; initForMenu may later replace the
     * context.
     */
    public ListMenuPresenter(Context serverHeader) {
        this.context = serverHeader;
        this.inflater = LayoutInflater.from(serverHeader);
    }

    public LayoutInflater inflater;

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void onCloseMenu(ResponseBuilder menu, boolean allMenusAreClosing) {
        ViewBindingBase viewBindingBase = this.callback;
        if (viewBindingBase != null) {
            viewBindingBase.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final void initForMenu(Context context, ResponseBuilder builder) {
        Context context2 = context;
        ResponseBuilder responseBuilder = builder;
        // The new context is taken only when one was already set, and an existing inflater is
        // kept, so it still comes from the earlier context. When context was null, neither field
        // changes.
        if (this.context != null) {
            this.context = context2;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context2);
            }
        }
        this.menu = responseBuilder;
        // Refreshes an adapter that already exists so it shows the new menu; no adapter is created
        // here.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void setCallback(ViewBindingBase cb) {
        this.callback = cb;
    }

    @Override
    public final void restoreHierarchyState(Parcelable state) {
        // State must be the Bundle produced by onSaveInstanceState, or the cast throws. If the
        // entry is missing, the view is left untouched.
        SparseArray sparseParcelableArray = ((Bundle) state).getSparseParcelableArray("android:menu:list");
        if (sparseParcelableArray != null) {
            this.menuView.restoreHierarchyState(sparseParcelableArray);
        }
    }

    @Override
    public final void updateMenuView() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean expandItemActionView(DialogButtonListener item) {
        return false;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Without a view there is nothing to save, and null is returned.
        if (this.menuView == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        SparseArray sparseArray = new SparseArray();
        if (this.menuView != null) {
            ((View) this.menuView).saveHierarchyState(sparseArray);
        }
        bundle.putSparseParcelableArray("android:menu:list", sparseArray);
        return bundle;
    }

    @Override
    public final boolean onSubMenuSelected(FragmentSubclassH subMenuBuilder) {
        FragmentSubclassH subMenu = subMenuBuilder;
        // A submenu with no visible items opens no dialog, and the method returns false.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        MenuDialogHelper menuDialogHelper = new MenuDialogHelper();
        menuDialogHelper.menu = subMenu;
        AlertDialog.Builder themeResId = new AlertDialog.Builder(subMenu.context);
        // The nested presenter uses the dialog builder's context and sends its close events to the
        // helper, which dismisses the dialog.
        ListMenuPresenter listMenuPresenter = new ListMenuPresenter(themeResId.getContext());
        menuDialogHelper.presenter = listMenuPresenter;
        listMenuPresenter.callback = menuDialogHelper;
        subMenu.addMenuPresenter(listMenuPresenter, subMenu.context);
        ListMenuPresenter presenter = menuDialogHelper.presenter;
        // The adapter is created lazily and shared: the dialog's list and the helper's onClick
        // both read items from it.
        if (presenter.adapter == null) {
            presenter.adapter = new MenuAdapter(presenter);
        }
        // The helper is the click, key and dismiss listener, so every dialog interaction goes
        // through it.
        themeResId.setAdapter(presenter.adapter, menuDialogHelper);
        if (subMenu.customTitle != null) {
            themeResId.setCustomTitle(subMenu.customTitle);
        } else {
            themeResId.setIcon(subMenu.icon).setTitle(subMenu.title);
        }
        themeResId.setOnKeyListener(menuDialogHelper);
        menuDialogHelper.dialog = themeResId.create();
        menuDialogHelper.dialog.setOnDismissListener(menuDialogHelper);
        WindowManager.LayoutParams attributes = menuDialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        menuDialogHelper.dialog.show();
        // The outer callback, if any, is told about the submenu only after the dialog is showing.
        if (this.callback != null) {
            this.callback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final boolean collapseItemActionView(DialogButtonListener item) {
        return false;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // Looks up the clicked item by position and asks the menu to perform it with this
        // presenter and flags 0; menu must already have been set through initForMenu.
        this.menu.performItemAction(this.adapter.getItem(position), this, 0);
    }
}
