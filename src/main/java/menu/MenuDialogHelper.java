/*
 * Owns the AlertDialog that shows a submenu and handles its clicks, dismissal and keys.
 * ListMenuPresenter sets menu, presenter and dialog before the dialog is shown, and all three must
 * be set before any handler runs. Clicks perform the chosen item on the menu, and dismissal
 * reports a full close through the presenter. Presses of the menu key or key code 4 close the
 * whole menu when a tracked press is released.
 */
package menu;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

public final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, ViewBindingBase {
    public ResponseBuilder menu;
    public AlertDialog dialog;
    public ListMenuPresenter presenter;

    @Override
    public final void onCloseMenu(ResponseBuilder menu2, boolean allMenusAreClosing) {
        // Dismisses only for a full close or a close of its own submenu, so closing some other
        // menu leaves this dialog open.
        if ((allMenusAreClosing || menu2 == this.menu) && this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final boolean onOpenSubMenu(ResponseBuilder subMenu) {
        return false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Takes the item at index which from the presenter's adapter, creating the adapter if it
        // is absent, and performs it with no presenter.
        ListMenuPresenter presenter = this.presenter;
        if (presenter.adapter == null) {
            presenter.adapter = new MenuAdapter(presenter);
        }
        DialogButtonListener item = presenter.adapter.getItem(which);
        this.menu.performItemAction(item, null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Reports a full close. The presenter forwards it to its callback, which for a submenu
        // dialog is this helper, so onCloseMenu runs with allMenusAreClosing true.
        this.presenter.onCloseMenu(this.menu, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int keyCode2 = keyCode;
        KeyEvent event2 = event;
        ResponseBuilder builder2 = this.menu;
        if (keyCode2 == KeyEvent.KEYCODE_MENU || keyCode2 == 4) {
            // A first, non-repeated event with action 0 starts tracking in the decor view's
            // dispatcher state and is consumed. A non-canceled event with action 1 closes the menu
            // and dismisses the dialog only if that press was tracked, so a release with no
            // tracked press does nothing here.
            if (event2.getAction() == 0 && event2.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(event2, this);
                            return true;
                        }
                    }
                }
            } else if (event2.getAction() == 1 && !event2.isCanceled()) {
                Window window2 = this.dialog.getWindow();
                if (window2 != null) {
                    View decorView2 = window2.getDecorView();
                    if (decorView2 != null) {
                        KeyEvent.DispatcherState keyDispatcherState2 = decorView2.getKeyDispatcherState();
                        if (keyDispatcherState2 != null && keyDispatcherState2.isTracking(event2)) {
                            builder2.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Other keys, and these keys when tracking is unavailable or the release was untracked,
        // are tried as menu shortcuts.
        return builder2.performShortcut(keyCode2, event2, 0);
    }
}
