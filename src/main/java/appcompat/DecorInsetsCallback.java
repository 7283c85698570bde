/*
 * Listens for window insets and menu events on behalf of a FragmentComponentG and adjusts that
 * component's views. onApplyWindowInsets sets the action-mode view's margins from the insets and
 * keeps a status guard view sized to the top margin. When the guard is shown and the action mode
 * does not overlay content, it passes on insets with the top set to 0. The two menu callbacks
 * forward to the delegate: closing asks it to check the action menu, and opening a sub menu
 * notifies the window callback.
 */
package appcompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ViewUtils;

import content.ContextColors;

import menu.MenuCallback;
import menu.ResponseBuilder;

import viewcompat.InsetsListener;
import viewcompat.RegistrationFeeState;
import viewcompat.RootInsets;
import viewcompat.SystemRepository;
import viewcompat.ViewFlags;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class DecorInsetsCallback implements InsetsListener, MenuCallback {
    public final FragmentComponentG delegate;

    @Override
    public void onCloseMenu(ResponseBuilder responseBuilder, boolean z) {
        this.delegate.checkCloseActionMenu(responseBuilder);
    }

    @Override
    public RegistrationFeeState onApplyWindowInsets(View v, RegistrationFeeState state) {
        // d keeps the incoming top inset so the end of the method can tell whether the top was
        // replaced; insetsHeightChanged starts equal to it and becomes 0 only when the guard
        // consumes the inset.
        int d = state.getInsetTop();
        FragmentComponentG delegate = this.delegate;
        // getClass() here only forces a NullPointerException if the delegate is null.
        delegate.getClass();
        int insetsHeightChanged = state.getInsetTop();
        View children = delegate.actionModeView;
        boolean shownChanged;
        // Margins are adjusted only when the action-mode view exists and uses margin layout
        // params; otherwise nothing changes and any existing guard is hidden.
        if (children != null && children.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            boolean shown = delegate.actionModeView.isShown();
            boolean layoutChanged;
            if (shown) {
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = new Rect();
                    delegate.tempRect2 = new Rect();
                }
                Rect rect = delegate.tempRect1;
                Rect rect2 = delegate.tempRect2;
                rect.set(state.getInsetLeft(), state.getInsetTop(), state.getInsetRight(), state.getInsetBottom());
                final ViewGroup viewGroup = delegate.subDecor;
                // computeFitSystemWindows is called by reflection; when the method was not found
                // the rect keeps the raw insets, and a failed call is only logged.
                final Method method = ViewUtils.sComputeFitSystemWindowsMethod;
                if (method != null) {
                    try {
                        method.invoke(viewGroup, rect, rect2);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }

                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup subDecor = delegate.subDecor;
                WeakHashMap viewMap = SystemRepository.viewMap;
                // The guard's side margins come from the root view's left and right insets, or 0
                // when no root insets are available.
                RegistrationFeeState registrationFeeState = RootInsets.of(subDecor);
                int guardLeft;
                if (registrationFeeState == null) {
                    guardLeft = 0;
                } else {
                    guardLeft = registrationFeeState.getInsetLeft();
                }
                int guardRight;
                if (registrationFeeState == null) {
                    guardRight = 0;
                } else {
                    guardRight = registrationFeeState.getInsetRight();
                }

                if (layoutParams.topMargin != top || layoutParams.leftMargin != left || layoutParams.rightMargin != right) {
                    layoutChanged = true;
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                } else {
                    layoutChanged = false;
                }

                Context context = delegate.context;
                // The guard is created only once a positive top inset arrives. It starts GONE,
                // matches the parent's width, takes the top margin as its height and uses gravity
                // 51 (Gravity.TOP | Gravity.LEFT). It is appended as the last child, so it draws
                // over the earlier children.
                if (top > 0 && delegate.statusGuard == null) {
                    delegate.statusGuard = new View(context);
                    delegate.statusGuard.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.topMargin, 51);
                    layoutParams2.leftMargin = guardLeft;
                    layoutParams2.rightMargin = guardRight;
                    delegate.subDecor.addView(delegate.statusGuard, -1, layoutParams2);
                } else {
                    if ((children = delegate.statusGuard) != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) children.getLayoutParams();
                        // An existing guard is resized only when its height or side margins differ
                        // from the new values.
                        if (guardParams.height != layoutParams.topMargin || guardParams.leftMargin != guardLeft || guardParams.rightMargin != guardRight) {
                            guardParams.height = layoutParams.topMargin;
                            guardParams.leftMargin = guardLeft;
                            guardParams.rightMargin = guardRight;
                            delegate.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                }

                // From here on, shownChanged means that a guard exists, and it decides the guard's
                // final visibility below.
                shownChanged = delegate.statusGuard != null;
                // The background is chosen only when the guard is about to become visible: the
                // first color resource if the view has system UI flag 8192
                // (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) set, otherwise the second.
                if (shownChanged && delegate.statusGuard.getVisibility() != View.VISIBLE) {
                    View view = delegate.statusGuard;
                    boolean z = true;
                    if ((ViewFlags.systemUiVisibility(view) & 8192) == 0) {
                        z = false;
                    }
                    int color;
                    if (z) {
                        color = ContextColors.getColor(context, 2131099654);
                    } else {
                        color = ContextColors.getColor(context, 2131099653);
                    }
                    view.setBackgroundColor(color);
                }

                // The guard view consumes the top inset unless the action mode overlays the content
                if (!delegate.overlayActionMode && shownChanged) {
                    insetsHeightChanged = 0;
                }
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                shownChanged = false;
                layoutChanged = true;
            } else {
                shownChanged = false;
                layoutChanged = false;
            }
            if (layoutChanged) {
                delegate.actionModeView.setLayoutParams(layoutParams);
            }
        } else {
            shownChanged = false;
        }

        // The guard is VISIBLE only when it exists and the action-mode view was shown; every other
        // path hides it.
        if ((children = delegate.statusGuard) != null) {
            int visibility;
            if (shownChanged) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            children.setVisibility(visibility);
        }

        // Example: a shown action-mode view, a top inset of 80 and no overlay give a visible guard
        // of height 80 (if computeFitSystemWindows leaves the top at 80), and the insets are
        // passed on with top 0.
        if (d != insetsHeightChanged) {
            state = state.withInsets(state.getInsetLeft(), insetsHeightChanged, state.getInsetRight(), state.getInsetBottom());
        }
        return SystemRepository.applyInsets(v, state);
    }

    @Override
    public boolean onOpenSubMenu(ResponseBuilder responseBuilder) {
        Window.Callback callback = this.delegate.window.getCallback();
        if (callback != null) {
            // 108: support action bar feature id
            callback.onMenuOpened(108, responseBuilder);
            return true;
        }
        // The result is true whether or not a window callback is set.
        return true;
    }

    public DecorInsetsCallback(FragmentComponentG decorInsetsCallback) {
        this.delegate = decorInsetsCallback;
    }
}
