package app.support;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Hilt's FragmentGetContextFix flag, as the Hilt bases read it: true lets getContext() answer after
 * the fragment is detached (FragmentContextFixer.kt beside it is out of the build as a copy of it).
 */
public final class FragmentContextFixer {
    private FragmentContextFixer() {
    }

    public static boolean isFragmentContextFixEnabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
