/*
 * Sets up the logging pipeline. The constructor creates a scheduler, a single-thread executor and
 * a write queue with its own single-thread pool, gathers app, device, battery, storage and locale
 * data into a SessionInfo, and hands that to the scheduler. The types chain: createLogEntry
 * returns the entry that wrapEntry turns into a trigger, and enqueue holds triggers in pending
 * until ready is true, then feeds the write queue. Uploads, status reports and entry requests run
 * as tasks on the single-thread executor, and they read the volatile config when they are
 * submitted.
 */
package app.logging;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import app.dispatch.Dispatcher;

import app.vision.session.VisionTokenSource;

import entries.Entry;

import app.support.UuidEncoder;

import callbacks.EntryResultHandler;
import core.TaskCallback;
import core.ValueHolder;
import device.DeviceDetails;
import identity.AppIdentity;
import ids.IdProvider;
import levels.LogLevels;
import queue.WriteQueue;
import requests.EntryRequest;
import runtime.RuntimeInfo;
import storage.LogStorage;
import sync.Synchronizer;
import tasks.TaggedRunnable;

public final class LogManager {

    public final LogFiles context;
    public final Dispatcher store;
    public final com.google.firebase.messaging.t_2 transport;
    public final IdProvider idProvider;
    public final ValueHolder deviceProvider;
    public final SheetStateMappings client;
    public final VisionTokenSource storage;
    /**
     * Passed into DeviceDetails and into both upload actions.
     */
    public final String apiKey = "YOUR_APP_KEY";
    public final ExecutorService executor;
    /**
     * Volatile so tasks built on other threads see the latest value; the constructor leaves it
     * unset, so it starts as null.
     */
    public volatile LogState config;
    public final SystemIdRepository stats;
    public final String deviceName;
    public final ScheduledExecutorService scheduler;
    public final WriteQueue writer;
    /**
     * Volatile flag read by enqueue; while false, entries wait in pending instead of reaching the
     * writer.
     */
    public volatile boolean ready = false;
    /**
     * Holds triggers queued before ready; copy-on-write, so flushPending iterates a stable
     * snapshot while other threads add.
     */
    public final CopyOnWriteArrayList pending;
    /**
     * Shared counter: createLogEntry draws each sequence number from it starting at 0, and
     * wrapEntry hands the same counter to each trigger.
     */
    public final AtomicLong sequence;
    /**
     * First two dotted segments of this class's package, used by createLogEntry to skip logging
     * frames; null when the package is unknown.
     */
    public final String packagePrefix;
    /**
     * 5242880 bytes is 5 * 1024 * 1024, that is 5 MiB.
     */
    public long maxFileSize = 5242880;


    /**
     * Parameters are stored under other field names: store goes to context, client to store,
     * config to client, identityProvider to transport, deviceInfoProvider to idProvider, and
     * context to deviceProvider. context.first must be an Android Context, and context.second a
     * RuntimeInfo whose stats is a RuntimeStats, or the casts below throw ClassCastException.
     */
    public LogManager(LogStorage store, Dispatcher client, SheetStateMappings config,
                      com.google.firebase.messaging.t_2 identityProvider,
                      IdProvider deviceInfoProvider, ValueHolder context, VisionTokenSource storage) {
        this.sequence = new AtomicLong();
        this.context = store;
        this.store = client;
        this.transport = identityProvider;
        this.idProvider = deviceInfoProvider;
        this.deviceProvider = context;
        this.client = config;
        this.storage = storage;
        this.deviceName = null;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // The write queue gets its own one-thread pool, separate from executor, so queued writes
        // do not wait behind upload tasks.
        ThreadPoolExecutor threadpool = (ThreadPoolExecutor) Executors
                .newFixedThreadPool(1);
        TaskCallback deliveryCallback = new TaskCallback(1, this);
        WriteQueue writerConfig = new WriteQueue();
        writerConfig.enabled = true;
        writerConfig.executor = threadpool;
        writerConfig.callback = deliveryCallback;
        writerConfig.listener = new WriterListener();
        this.writer = writerConfig;
        this.executor = Executors.newFixedThreadPool(1);
        this.stats = new SystemIdRepository();
        this.pending = new CopyOnWriteArrayList();
        // getPackage() can return null when no package information exists; the prefix is then
        // null, and createLogEntry falls back to a fixed stack depth.
        if (LogManager.class.getPackage() != null) {
            // split takes a regex, so the dot is quoted, because a bare "." would match every
            // character and leave an empty array. For app.logging the tokens are [app, logging],
            // which gives the prefix app.logging.
            String[] packageTokens = LogManager.class.getPackage().getName()
                    .split(Pattern.quote("."));
            if (packageTokens.length > 1) {
                packagePrefix = packageTokens[0] + "." + packageTokens[1];
            } else {
                packagePrefix = packageTokens[0];
            }
        } else {
            packagePrefix = null;
        }
        long t = System.currentTimeMillis();
        AppIdentity identity = new AppIdentity("YOUR_APP_KEY", 4);
        String appVersion = "3.0.17";
        // If the lookup throws, the default above is kept; a null versionName becomes the string
        // "null".
        try {
            appVersion = String.valueOf(((Context) context.first).getPackageManager().
                    getPackageInfo(((Context) context.first).getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        String appBuild;
        // The integer versionCode is turned into text, and any failure in the lookup uses the
        // fixed fallback.
        try {
            appBuild = String.valueOf(((Context) context.first).getPackageManager().
                    getPackageInfo(((Context) context.first).getPackageName(), 0).versionCode);
        } catch (Exception e) {
            appBuild = String.valueOf(20221114);
        }
        ValueHolder deviceInfo = new ValueHolder(identity, appVersion, appBuild);
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without keeping a registration; it is null if none has been sent.
        Intent batteryStatus = ((Context) context.first).registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        float batteryLevel = 0;
        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra
                    ("level", -1);
            int stat = batteryStatus
                    .getIntExtra("scale", -1);
            // The level is set only when both extras are present and otherwise stays 0; a level of
            // 85 gives 0.85f.
            if (level != -1 && stat != -1) {
                batteryLevel = level / 100f;
            }
        }
        DeviceDetails deviceDetails = this.collectDeviceInfo();
        RuntimeInfo
                runtime =
                (RuntimeInfo)
                        context
                                .second;
        long useTime = ((RuntimeStats) runtime.stats).available;
        String lang = Locale.getDefault().getLanguage();
        int orientation = ((Context) context.first).getResources().getConfiguration().orientation;
        String osVersion = Build.VERSION.RELEASE;
        long bt = ((RuntimeStats) runtime.stats).total;
        // Total minus available: a total of 8000 and available of 3000 give 5000.
        long idleTime = bt - ((RuntimeStats) runtime.stats).available;
        String timeZoneId;
        try {
            // Short standard-time name of the default zone; any Throwable, even an Error, falls
            // back to the fixed GMT+00:00 text.
            timeZoneId = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Throwable throwable) {
            timeZoneId = "GMT+00:00";
        }
        Date today = new Date();
        // getDeviceId must return a UUID in canonical text form, or UUID.fromString throws
        // IllegalArgumentException and construction fails.
        String userId = UuidEncoder.encode(UUID.fromString(context.getDeviceId())).
                toString();
        SessionInfo info = new SessionInfo();
        info.deviceDetails = deviceDetails;
        info.appInfo = deviceInfo;
        info.batteryLevel = batteryLevel;
        info.available = useTime;
        info.date = today;
        info.osVersion = osVersion;
        info.language = lang;
        info.timeZone = timeZoneId;
        info.total = bt;
        info.used = idleTime;
        info.orientation = orientation;
        info.platform = "Android";
        info.startTime = t;
        info.duration = 0;
        info.userId = userId;
        // With DiscardPolicy, tasks refused by either pool, such as after shutdown, are dropped
        // silently instead of throwing RejectedExecutionException. The cast holds because
        // newFixedThreadPool returns a ThreadPoolExecutor.
        ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        ((ThreadPoolExecutor) this.executor).setRejectedExecutionHandler(discardPolicy);
        threadpool.setRejectedExecutionHandler(discardPolicy);
        // The session record is handed off on the scheduler thread, so the constructor may return
        // before it is processed.
        this.scheduler.execute(new TaggedRunnable(this, 7, info));
    }

    /**
     * Pairs an entry with a fresh TaskCallback and Synchronizer; each trigger shares this
     * manager's sequence counter and gets config as read at this moment, which may still be null.
     */
    public final WelbeBexSourceTrigger wrapEntry(PricingHelper entry) {
        TaskCallback deliveryCallback = new TaskCallback(3,
                this.context);
        Synchronizer synchronizer = new Synchronizer();
        return new WelbeBexSourceTrigger(this.context, deliveryCallback, entry, this.client, synchronizer, this.sequence, config);
    }

    /**
     * Builds one entry with the caller's location and the current time, the calling thread's name
     * and id, the severity as converted by LogLevels.toCode, and the next sequence number.
     */
    public final PricingHelper createLogEntry(int severity, String tag, String message) {
        PricingHelper logEntry;
        // Defaults of an empty method, an empty file and "0" keep Integer.valueOf from failing
        // when no caller frame is found.
        Map<Integer, String> tokens = new HashMap<>(3);
        tokens.put(0, "");
        tokens.put(1, "");
        tokens.put(2, String.valueOf(0));
        StackTraceElement[] stVector = Thread.currentThread()
                .getStackTrace();
        StackTraceElement ste = null;
        // the caller is the first frame from index 4 on that lies outside this package prefix
        if (packagePrefix != null && stVector.length > 4) {
            for (int index = 4; index < stVector.length; index++) {
                StackTraceElement candidate = stVector[index];
                String stClass = candidate.getClassName();
                if (!stClass.startsWith(packagePrefix)) {
                    ste = candidate;
                    break;
                }
            }
        }
        // When no outside frame is found, a stack deeper than six frames falls back to index 6,
        // and shorter stacks keep the defaults; a null prefix always takes this path.
        if (ste != null || stVector.length > 6) {
            if (ste == null) {
                ste = stVector[6];
            }
            // getFileName can return null, which is stored as the entry's fileName; getLineNumber
            // is negative for frames without line data.
            String stFile = ste.getFileName();

            tokens.put(0, ste.getClassName() + "." + ste.getMethodName());

            tokens.put(1, stFile);
            tokens.put(2, String.valueOf(ste.getLineNumber()));
        }
        Date cd = new Date(System
                .currentTimeMillis());
        String threadName = Thread.currentThread().getName();
        String threadId = String.valueOf(Thread.currentThread().getId());
        String method = tokens.get(0);
        // getAndIncrement gives each call a distinct number, even across threads, increasing from
        // 0 in increment order.
        long sequenceNumber = sequence.getAndIncrement();
        String fileName = tokens.get(1);
        int level = LogLevels.toCode(severity);
        int lineNumber = Integer.valueOf(tokens.get(2));
        logEntry = new PricingHelper();
        logEntry.lineNumber = lineNumber;
        logEntry.level = level;
        logEntry.sequence = sequenceNumber;
        logEntry.date = cd;
        logEntry.tag = tag;
        logEntry.method = method;
        logEntry.fileName = fileName;
        logEntry.message = message;
        logEntry.threadName = threadName;
        logEntry.threadId = threadId;
        return logEntry;
    }

    /**
     * Gathers device and app facts on the calling thread into a DeviceDetails, including
     * package-manager and filesystem queries.
     */
    public final DeviceDetails collectDeviceInfo() {
        String deviceId = this.deviceProvider.getDeviceId();
        String deviceName = this.deviceName;
        String manufacturer;
        // An empty name falls back to the global device_name setting and, if that is also empty or
        // missing, to Build.MANUFACTURER.
        if (TextUtils.isEmpty(deviceName)) {
            manufacturer = Settings.Global.getString((((Context) this.deviceProvider.first)).getContentResolver(), "device_name");
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = Build.MANUFACTURER;
            }
        } else {
            manufacturer = deviceName;
        }
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String appVersion = "3.0.17";
        // Same version and build lookups and fallbacks as in the constructor.
        try {
            appVersion = String.valueOf(((Context) this.deviceProvider.first)
                    .getPackageManager().getPackageInfo(((Context) this.deviceProvider.first)
                            .getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        String appBuild;
        try {
            appBuild = String.valueOf(((Context) this.deviceProvider.first)
                    .getPackageManager().getPackageInfo(((Context) this.deviceProvider.first)
                            .getPackageName(), 0).versionCode);
        } catch (Exception e) {
            appBuild = String.valueOf(20221114);
        }
        String lang = Locale.getDefault().getLanguage();
        String timeZoneId;
        try {
            timeZoneId = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Throwable throwable) {
            timeZoneId = "GMT+00:00";
        }
        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        // Total bytes of the data partition are block size times block count: 4096-byte blocks
        // times 1,000,000 blocks give 4,096,000,000.
        long totalSize = stats.getBlockSizeLong() * stats.getBlockCountLong();
        stats = new StatFs(Environment.getDataDirectory().getPath());
        // Uses available blocks, which count only the free blocks open to apps, not every free
        // block.
        long freeSize = stats.getBlockSizeLong() * stats.getAvailableBlocksLong();
        String buildNumber = String.valueOf(20221114);
        // True only when that system setting reads exactly "true"; a missing setting gives null
        // and so false.
        boolean isEmulator = "true".equals(Settings.System.getString((((Context) this.deviceProvider.first)).getContentResolver(), "firebase.test.lab"));
        return
                new DeviceDetails
                        (deviceId, manufacturer, model, osVersion,
                                appVersion, appBuild, lang, timeZoneId, "Android",
                                apiKey,
                                buildNumber,
                                totalSize,
                                freeSize,
                                isEmulator);
    }

    /**
     * Queues one upload task on the single-thread executor, so it runs after any task submitted
     * earlier; config is captured as read now.
     */
    public final Future uploadPending() {
        return executor.submit(new PrimaryButtonAction(context, client, apiKey,
                deviceProvider, config));
    }

    /**
     * Builds the same upload task as uploadPending, wraps it in a second PrimaryButtonAction made
     * through another constructor, and submits only the wrapper, which holds the inner task.
     */
    public static Future submitUpload(LogManager logController) {
        PrimaryButtonAction upload = new PrimaryButtonAction(logController.context, logController.client,
                logController.apiKey, logController.deviceProvider, logController.config);
        PrimaryButtonAction wrapped = new PrimaryButtonAction(logController.client, logController.context,
                logController.apiKey, upload);
        return logController.executor.submit(wrapped);
    }

    /**
     * Before ready, entries wait in pending; once ready, waiting entries are flushed first so they
     * reach the writer ahead of c, in their original order.
     */
    public final void enqueue(WelbeBexSourceTrigger c) {
        if (ready) {
            if (pending.size() > 0) {
                flushPending();
            }
            writer.submit(c);
        } else {
            pending.add(c);
            // Past 500 waiting entries the whole buffer is dropped, not just the oldest: adding
            // the 501st clears all 501.
            if (pending.size() > 500) {
                pending.clear();
            }
        }
    }

    /**
     * collectDeviceInfo runs on the calling thread before the status task is queued, so its
     * storage and package queries block the caller.
     */
    public static Future submitStatus(LogManager logController) {
        DeviceDetails details = logController.collectDeviceInfo();
        return logController.executor.submit(new FragmentArgsLambda(logController.client, details,
                logController.transport));
    }

    /**
     * The returned Future is discarded; the EntryResultHandler is built with this manager and the
     * entry.
     */
    public final void dispatch(Entry entry) {
        executor.submit(new EntryRequest(transport, entry, new EntryResultHandler(this, entry), 9, false));
    }

    /**
     * The copy-on-write iterator walks a snapshot, so triggers go to the writer in insertion
     * order; the list is cleared only after the loop finishes.
     */
    public final void flushPending() {
        Iterator<WelbeBexSourceTrigger> it = pending.iterator();
        while (it.hasNext()) {
            WelbeBexSourceTrigger query = it.next();
            writer.submit(query);
        }
        pending.clear();
    }
}
