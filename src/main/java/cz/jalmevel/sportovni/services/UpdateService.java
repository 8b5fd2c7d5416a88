/*
 * Runs a scheduled background job that imports fresh content from the database's update URL, then
 * plans its own next run for a daily time read from string resources. onStartJob registers this
 * service as the action listener, starts the import and reschedules; onActionEvent logs the
 * outcome and unregisters. Each step also appends a timestamped line to a debug log file in
 * internal storage, written off the calling thread. readLogFile returns that file's text.
 */
package cz.jalmevel.sportovni.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;

import cz.jalmevel.action.ActionEvent;
import cz.jalmevel.action.ActionListener;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.apptemplate.SimpleImportHttpInterceptor;
import cz.jalmevel.apptemplate.StandardImportAction;
import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.DB;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.utils.CalendarUtils;
import cz.jalmevel.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.importer.ImporterException;

public class UpdateService extends JobService implements ActionListener {

    private static final String DEBUG_LOGFILE = "/updateLog.txt";
    private static final int DAY_IN_SECONDS = 60 * 60 * 24;
    /**
     * Slack of 600 s after the computed start, within which the dispatcher may run the job.
     */
    private static final int SIZE_EXECUTION_WINDOW = 10 * 60;

    @Override
    public void onActionEvent(ActionEvent actionEvent) {
        // Any type other than SUCCESS must carry an ImporterException, because of the cast below.
        if (actionEvent.type == ActionEvent.SUCCESS) {
            Log.i("UpdateService", "Succesfully updated.");
            writeDebugLog("Succesfully updated.", this);
        } else {
            Log.i("UpdateService", "Update failed: " + ((ImporterException) actionEvent.exception).getReason());
            writeDebugLog("Update failed: " + ((ImporterException) actionEvent.exception).getReason(), this);

        }
        // Unregistering after the first event pairs each registration with one import result.
        ActionService.removeListener(this);
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.i("UpdateService", CalendarUtils.format(new Date(), "d.M.yyyy HH:mm.ss") + ": onStartJob");
        writeDebugLog("onStartJob", this);

        DB db = Application.App.getDB();
        String url = db.getUpdateContentUrl();

        ActionService.addListener(this);
        // The import runs asynchronously through ActionService, and the listener registered just
        // before receives its result.
        ActionService.execute( new StandardImportAction( db.newSession(), db.getObjectFactory(), new SimpleImportHttpInterceptor(), true, url ) );

        // Scheduling the next run here keeps the daily chain going whatever the import's outcome.
        planUpdateTask(this);

        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        Log.i("UpdateService", CalendarUtils.format(new Date(), "d.M.yyyy HH:mm.ss") + ": onStopJob");
        return false; // Answers the question: "Should this job be retried?"
    }

    public static void planUpdateTask(Context context){
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));

        // Target time of day in seconds, built from update_hour and update_minute; for example,
        // 03:30 gives 12600.
        long updateTimeInSeconds = (Integer.parseInt(context.getString(R.string.update_minute)) +
                Integer.parseInt(context.getString(R.string.update_hour)) * 60L) * 60L;

        Calendar cal  = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        // The current seconds are left out, so the delay can be up to 59 s longer than exact.
        long nowInSeconds = cal.get(Calendar.HOUR_OF_DAY)*60L*60L + cal.get(Calendar.MINUTE)*60L;

        long executionSeconds;
        // Example: now 22:15 is 80100 s, which is not before 12600, so the delay is 12600 + 86400
        // - 80100 = 18900 s, or 5 h 15 min. An equal time also moves to the next day.
        if (updateTimeInSeconds > nowInSeconds)
            executionSeconds = updateTimeInSeconds - nowInSeconds;
        else
            executionSeconds = updateTimeInSeconds + DAY_IN_SECONDS - nowInSeconds; // tomorrow

        cal.add(Calendar.SECOND, (int)executionSeconds);
        Log.i("UpdateService", "Setting task to " + CalendarUtils.format(new Date(cal.getTimeInMillis()), "d.M. HH:mm.ss") + " +- " + SIZE_EXECUTION_WINDOW + "s");
        writeDebugLog("Setting task to " + CalendarUtils.format(new Date(cal.getTimeInMillis()), "d.M. HH:mm.ss"), context);

        Job job = dispatcher.newJobBuilder()
                .setService(UpdateService.class)
                .setTag(context.getString(R.string.app_name) + "_updater")
                .setConstraints(1)
                .setLifetime(2)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow((int)executionSeconds, (int)executionSeconds + SIZE_EXECUTION_WINDOW))
                .build();
        // Unlike schedule, mustSchedule reports failure by throwing rather than by returning a
        // result code.
        dispatcher.mustSchedule(job);

    }

    private static class FileWorkerAsyncTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String message;

        public FileWorkerAsyncTask(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File logFile = new File(context.getFilesDir() + DEBUG_LOGFILE);
            try {
                String date = CalendarUtils.format(new Date(), "d.M.yyyy HH:mm.ss");
                // Append mode, so each message adds one line made of the date and the message. The
                // stream is opened and closed for every message.
                FileOutputStream fos = new FileOutputStream(logFile, true); // append mode
                String content = date + " " + message + System.getProperty("line.separator");
                byte[] data = content.getBytes();
                fos.write(data);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                // Any failure only prints the stack trace, and that message is not written.
                e.printStackTrace();
            }
            return null;
        }
    }

    public static void writeDebugLog(String log, Context context){
        // Each call starts its own AsyncTask and returns at once, so the caller never waits on
        // file I/O.
        new FileWorkerAsyncTask(context, log).execute();
    }

    public static String readLogFile(Context context){
        File logFile = new File(context.getFilesDir() + DEBUG_LOGFILE);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(logFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing or unopenable file yields the string "|" rather than null.
        if (fis == null)
            return "|";


        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are rejoined with the platform separator, so the result also ends with one
                // after the last line.
                sb.append(line).append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSilently(bufferedReader);
        }

        return sb.toString();
    }
}
