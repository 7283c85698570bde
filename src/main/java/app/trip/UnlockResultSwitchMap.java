/*
 * Ordinal-to-case table for UnlockResult used by switch statements elsewhere, filled at fixed
 * indices rather than through ordinal() calls.
 */
package app.trip;

public abstract class UnlockResultSwitchMap {
    public static final int[] $SwitchMap$app$trip$UnlockResult;

    static {
        // Slots 0 to 7 get cases 1 to 8 in order and slot 10 gets 11, while slots 8 and 9 are
        // crossed: slot 9 holds 9 and slot 8 holds 10.
        int[] resultMap = new int[UnlockResult.values().length];
        try {
            // The guard catches only NoSuchFieldError, so these fixed writes require UnlockResult
            // to have at least eleven constants; with fewer, slot 10 falls outside the array.
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[8] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            UnlockResult unlockFailed = UnlockResult.UNLOCK_FAILED;
            resultMap[10] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trip$UnlockResult = resultMap;
    }
}
