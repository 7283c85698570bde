/*
 * Routes menu close and sub-menu open events to the FragmentComponentG that owns the panels.
 * Closing finds the panel whose menu matches, using the root menu when a sub menu closes, and asks
 * the delegate to close that panel. Opening a root menu notifies the window callback.
 */
package appcompat;

import android.view.Window;

import androidx.appcompat.widget.p0_2;

import menu.MenuCallback;
import menu.ResponseBuilder;

public final class PanelMenuCallback implements p0_2, MenuCallback {
    public final FragmentComponentG delegate;

    @Override
    public void onCloseMenu(ResponseBuilder responseBuilder, boolean z) {
        ResponseBuilder visibleMenu = responseBuilder.getRootMenu();
        // Non-zero when the closed menu is a sub menu of another menu
        int i = visibleMenu != responseBuilder ? 1 : 0;
        if (i != 0) {
            responseBuilder = visibleMenu;
        }
        FragmentComponentG delegate = this.delegate;
        FragmentSubclassG[] panels = delegate.panels;
        int length = panels != null ? panels.length : 0;

        // Find the panel that owns the menu
        int j = 0;
        FragmentSubclassG panel = null;
        while (true) {
            if (j < length) {
                FragmentSubclassG item = panels[j];
                if (item != null && item.menu == responseBuilder) {
                    panel = item;
                    break;
                }
                j++;
            } else break;
        }

        if (panel != null) {
            if (i != 0) {
                delegate.callOnPanelClosed(panel.featureId, panel, visibleMenu);
                delegate.closePanel(panel, true);
            }
            else {
                delegate.closePanel(panel, z);
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(ResponseBuilder responseBuilder) {
        boolean _true = true;
        if (responseBuilder == responseBuilder.getRootMenu()) {
            FragmentComponentG delegate = this.delegate;
            if (delegate.hasActionBar) {
                Window.Callback callback = delegate.window.getCallback();
                if (callback != null && !delegate.destroyed) {
                    // 108: support action bar feature id
                    callback.onMenuOpened(108, responseBuilder);
                }
            }
        }
        // Always true, even when nothing was notified.
        return _true;
    }

    public PanelMenuCallback(FragmentComponentG panelMenuCallback) {
        this.delegate = panelMenuCallback;
    }
}
