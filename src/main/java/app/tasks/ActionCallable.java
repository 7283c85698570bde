/*
 * Runs one of several unrelated jobs chosen by variant, taking its two operands from the untyped
 * first and second fields and casting them as the chosen branch needs. The jobs are a timed vision
 * detector run, clearing or sending cached crash reports, two delegated calls, a log-entry write,
 * and a work-database query turned into records. A caller must pair each variant with operands of
 * the types its branch casts to, or call() fails with ClassCastException. finalize() uses the same
 * variant switch and releases the bound query for variant 5.
 */
package app.tasks;

import app.async.PendingTask;
import app.async.TaskSignal;

import app.runtime.DataCollectionGate;

import app.purchase.PurchaseLoader;

import app.purchaseview.PurchaseViewHolder;

import app.query.BoundQuery;

import android.database.Cursor;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.support.SdkLog;
import app.support.StateCodes;
import app.support.TaskResults;

import app.util.DbQueries;
import app.util.NoOpTaskTrace;
import app.util.TaskTrace;
import app.util.TraceSettings;
import app.util.TraceSupport;

import app.crash.CrashController;

import app.logging.LogEntry;
import app.logging.LogFiles;

import app.logstore.LogStore;

import app.holder.DeferredAction;
import app.holder.WorkInfoRecord;
import app.holder.WorkSpecQueries;

import app.collections.CompactMap;

import app.reportfiles.ReportDirectories;
import app.reportfiles.ReportFileFilter;
import app.reportfiles.ReportStore;

import app.vision.session.VisionTokenSource;

import app.vision.DetectorInput;

import app.work.OutputDataHolder;

public final class ActionCallable implements Callable {
    /**
     * Picks the branch in both call() and finalize(); call() sends every value outside 0 to 4,
     * including 5, to its default branch.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    /**
     * Stores obj in first and obj2 in second; the boolean argument is neither stored nor read.
     */
    public ActionCallable(int i, Object obj, Object obj2, boolean z) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Argument order is swapped against the other constructor: obj goes to second, obj2 to first,
     * and the variant sits in the middle.
     */
    public ActionCallable(Object obj, int i, Object obj2) {
        this.variant = i;
        this.second = obj;
        this.first = obj2;
    }

    @Override
    public final Object call() throws MlKitException {
        switch (this.variant) {
            case 0: {
                // The detector call is bracketed by a trace that is started first and closed on
                // both the normal and the failing path.
                DetectorInput input = (DetectorInput) this.first;
                MobileVisionBase mobileVisionBase = (MobileVisionBase) this.second;
                HashMap traces = TaskTrace.traces;
                TraceSupport.ensureReady();
                int traceMode = TraceSettings.mode;
                TraceSupport.ensureReady();
                TaskTrace trace;
                // An empty flag string always selects the no-op trace.
                if (!Boolean.parseBoolean("")) {
                    trace = NoOpTaskTrace.INSTANCE;
                } else {
                    HashMap namedTraces = TaskTrace.traces;
                    if (namedTraces.get("detectorTaskWithResource#run") == null) {
                        namedTraces.put("detectorTaskWithResource#run", new TaskTrace("detectorTaskWithResource#run"));
                    }
                    trace = (TaskTrace) namedTraces.get("detectorTaskWithResource#run");
                }
                trace.start();
                List result;
                try {
                    result = mobileVisionBase.o.b(input);
                } catch (Throwable th) {
                    // A failure in close() is attached as suppressed to the detector's error, so
                    // the caller still receives the original throwable.
                    try {
                        trace.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                trace.close();
                return result;
            }
            case 1: {
                Boolean bool = (Boolean) this.second;
                // Unboxing here means a null second throws NullPointerException before either
                // branch runs.
                boolean booleanValue = bool;
                VisionTokenSource visionTokenSource = (VisionTokenSource) this.first;
                PendingTask task;
                // When false, cached reports are discarded: files matching reportFilter in the
                // file store directory, then every file in the three report directories; after
                // that pendingResult completes with null and an already finished task with a null
                // value is returned.
                if (!booleanValue) {
                    // Levels 2 and 3 are android.util.Log VERBOSE and DEBUG, so each message
                    // prints only when the tag is enabled at that level.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashController controller = (CrashController) visionTokenSource.session;
                    ReportFileFilter reportFilter = CrashController.reportFilter;
                    for (File file : (List<File>) ReportDirectories.toList(((File) controller.fileStore.directory).listFiles(reportFilter))) {
                        file.delete();
                    }
                    CrashController sessionController = (CrashController) visionTokenSource.session;
                    ReportDirectories directories = ((ReportStore) sessionController.reportManager.store).directories;
                    ReportStore.deleteAll(ReportDirectories.toList(((File) directories.firstDir).listFiles()));
                    ReportStore.deleteAll(ReportDirectories.toList(((File) directories.secondDir).listFiles()));
                    ReportStore.deleteAll(ReportDirectories.toList(((File) directories.thirdDir).listFiles()));
                    sessionController.pendingResult.complete(null);
                    task = TaskResults.forValue(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean booleanValue2 = bool;
                    DataCollectionGate dataCollectionGate = ((CrashController) visionTokenSource.session).dataCollection;
                    if (!booleanValue2) {
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskSignal) dataCollectionGate.approvalSignal).complete(null);
                    Executor executor = (Executor) ((CrashController) visionTokenSource.session).executors.background;
                    DeferredAction action = new DeferredAction(28, this, executor, false);
                    task = ((PendingTask) visionTokenSource.key).onSuccessTask(executor, action);
                }
                return task;
            }
            case 2:
                // The controller comes from first and the string from second; this branch always
                // returns null.
                CrashController.process((CrashController) this.first, (String) this.second);
                return null;
            case 3:
                // Returns whatever load produces for the loader in first and the view holder in
                // second.
                return PurchaseLoader.load((PurchaseLoader) this.first, (PurchaseViewHolder) this.second);
            case 4: {
                LogFiles logFiles = (LogFiles) this.second;
                LogEntry logEntry = (LogEntry) this.first;
                // Returns TRUE once the entry is written; if the SDK's own write exception is
                // thrown, its message is reported and FALSE is returned, while any other exception
                // propagates.
                try {
                    ((LogStore) logFiles).write(logEntry);
                    return Boolean.TRUE;
                } catch (com.bugfender.sdk.i_2 e) {
                    SdkLog.report("Bugfender-SDK", e.getMessage());
                    return Boolean.FALSE;
                }
            }
            default: {
                // Serves variant 5 and every value outside 0 to 4: runs the bound query in second
                // against the work database and turns each row into a WorkInfoRecord.
                WorkSpecQueries queries = (WorkSpecQueries) this.first;
                WorkDatabase workDatabase = (WorkDatabase) queries.database;
                // c() is called before the query and k() sits in the outer finally, so k() runs
                // even if querying or reading throws; p() is reached only after every row is read.
                workDatabase.c();
                try {
                    Cursor cursor = DbQueries.query(workDatabase, (BoundQuery) this.second, true);
                    try {
                        CompactMap firstMap = new CompactMap();
                        CompactMap secondMap = new CompactMap();
                        // First pass: each distinct key from column 0 is put in both maps with an
                        // empty list, so the two fill calls below can load lists for all keys in
                        // one go.
                        while (cursor.moveToNext()) {
                            String firstKey = cursor.getString(0);
                            if (((ArrayList) firstMap.getOrDefault(firstKey, null)) == null) {
                                firstMap.put(firstKey, new ArrayList());
                            }
                            String secondKey = cursor.getString(0);
                            if (((ArrayList) secondMap.getOrDefault(secondKey, null)) == null) {
                                secondMap.put(secondKey, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so that the second pass sees every row
                        // again.
                        cursor.moveToPosition(-1);
                        queries.fillFirstLists(firstMap);
                        queries.fillSecondLists(secondMap);
                        ArrayList records = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Second pass builds one record per row, and rows that share a key
                            // share the same list objects: for keys a, a, b the maps hold two
                            // entries and records holds three, the first two pointing at the same
                            // lists.
                            String rowKey = cursor.isNull(0) ? null : cursor.getString(0);
                            int state = StateCodes.toState(cursor.getInt(1));
                            // A NULL blob is passed on as null; column 1 is read as an int and
                            // mapped through StateCodes, while columns 3 and 4 are stored as plain
                            // ints.
                            OutputDataHolder data = OutputDataHolder.fromBytes(cursor.isNull(2) ? null : cursor.getBlob(2));
                            int column3 = cursor.getInt(3);
                            int column4 = cursor.getInt(4);
                            ArrayList firstList = (ArrayList) firstMap.getOrDefault(cursor.getString(0), null);
                            // A fresh empty list stands in when a key has no map entry, so a
                            // record never receives a null list.
                            if (firstList == null) {
                                firstList = new ArrayList();
                            }
                            ArrayList secondList = (ArrayList) secondMap.getOrDefault(cursor.getString(0), null);
                            if (secondList == null) {
                                secondList = new ArrayList();
                            }
                            records.add(new WorkInfoRecord(rowKey, state, data, column3, column4, firstList, secondList));
                        }
                        workDatabase.p();
                        return records;
                    } finally {
                        // The cursor is closed before k() runs in the outer finally.
                        cursor.close();
                    }
                } finally {
                    workDatabase.k();
                }
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Only variant 5 has cleanup: it releases the bound query held in second, the same query
        // its call() branch reads; every other variant uses the default finalize.
        switch (this.variant) {
            case 5:
                ((BoundQuery) this.second).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
