/*
 * Collects tasks from any thread in one ArrayDeque guarded by its own lock. When a submission
 * starts a new run, it hands the shared TripUnlockRequest built around this executor to the
 * delegate executor. runState and queueSequence are written under the queue lock. execute
 * snapshots the sequence before submitting so it can later tell whether anything changed in
 * between.
 */
package executor;

import J3.RunnableTask;

import f5.DialogType;

import q2.TripUnlockRequest;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor executor;
    public final TripUnlockRequest tripscannerInit;
    public final ArrayDeque<Runnable> queue;
    public int runState;
    public long queueSequence;

    public SequentialExecutor(Executor executor) {
        this.queue = new ArrayDeque();
        this.runState = 1;
        this.queueSequence = 0L;
        this.tripscannerInit = new TripUnlockRequest(this);
        DialogType.checkNotNull(executor);
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable r) {
        DialogType.checkNotNull(r);
        int state;
        long cachedSequence;
        RunnableTask worker;
        synchronized(this.queue) {
            state = this.runState;
            // In states 3 and 4 the raw task is only queued and the delegate is not called again;
            // otherwise the task is wrapped and the state becomes 2 before the lock is released.
            if (state != 4 && state != 3) {
                cachedSequence = this.queueSequence;
                worker = new RunnableTask(r, 2);
                this.queue.add(worker);
                this.runState = 2;
            } else {
                this.queue.add(r);
                return;
            }
        }

        try {
            // Submission happens outside the lock, so the delegate may already be running queued
            // work while this thread continues.
            this.executor.execute(this.tripscannerInit);
        } catch (Error | RuntimeException e) {
            synchronized(this.queue) {
                state = this.runState;
                // A rejected task is only dropped silently if it was still waiting in the queue
                boolean rejectedWithoutRunning = (state == 1 || state == 2) && this.queue.removeLastOccurrence(worker);
                // Errors other than RejectedExecutionException always propagate; a rejection is
                // swallowed only when the state has left 1 and 2 or the wrapper was no longer in
                // the queue.
                if (!(e instanceof RejectedExecutionException) || rejectedWithoutRunning) {
                    throw e;
                }
            }
            return;
        }

        // The unlocked read is only a quick filter; the state moves from 2 to 3 only if, rechecked
        // under the lock, it is still 2 and queueSequence still equals the snapshot.
        if (this.runState == 2) {
            synchronized(this.queue) {
                if (this.queueSequence == cachedSequence && this.runState == 2) {
                    this.runState = 3;
                }
            }
        }

    }

    @Override
    public final String toString() {
        int identity = System.identityHashCode(this);
        return "SequentialExecutor@" + identity + "{" + this.executor + "}";
    }

}
