/*
 * Defers reading a provider's value until the callable runs. Mode 0 reads the primary provider and
 * any other mode reads the secondary. The source must be a ProviderDialogType, or the cast throws
 * ClassCastException.
 */
package app.logging;

import java.util.concurrent.Callable;

import dialog.ProviderDialogType;
import provider.ValueProvider;

public final class ValueCallable implements Callable {

    public final int mode;
    public final DialogType source;

    public ValueCallable(DialogType source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return ((ValueProvider) ((ProviderDialogType) source).primaryProvider).get();
            default:
                return ((ValueProvider) ((ProviderDialogType) source).secondaryProvider).get();
        }
    }
}
