package cz.jalmevel.util;

import android.os.AsyncTask;

public class AsyncTasks {

    /** Runs the task on the shared thread pool, so several tasks load in parallel. */
    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
