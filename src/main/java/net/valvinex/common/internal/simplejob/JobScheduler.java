package net.valvinex.common.internal.simplejob;

/** Schedules a SimpleJob: it runs now when its count is due, and skips otherwise. */
public class JobScheduler {
    private final SimpleJob job;

    private JobScheduler(SimpleJob job) {
        this.job = job;
    }

    public static JobScheduler newJob(SimpleJob job) {
        return new JobScheduler(job);
    }

    public void schedule() {
        if (job.countAndCheck()) {
            job.run();
        } else {
            job.skip();
        }
    }
}
