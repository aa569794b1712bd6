package net.valvinex.common.internal.simplejob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Work that runs on some of its schedulings only: each scheduling counts one under the job's key,
 * and the job runs on the count given as first, then on every further count of interval.
 */
public abstract class SimpleJob {
    private static final String PREFS = "simple_jobs";

    private final SharedPreferences prefs;
    private final String key;
    private final int first;
    private final int interval;

    protected SimpleJob(Context context, String key, int first, int interval) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.key = key;
        this.first = first;
        this.interval = interval;
    }

    /** Runs from the first-th scheduling on, every time. */
    protected SimpleJob(Context context, String key, int first) {
        this(context, key, first, 1);
    }

    boolean countAndCheck() {
        int count = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, count).apply();
        return count >= first && (count - first) % interval == 0;
    }

    /** The work, when this scheduling is due. */
    protected abstract void run();

    /** What a scheduling that is not due does instead: nothing, unless the job says otherwise. */
    protected void skip() {
    }
}
