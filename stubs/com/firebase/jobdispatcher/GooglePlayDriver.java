// Stand-in for Firebase JobDispatcher's GooglePlayDriver: the library isn't served; schedules through the platform AlarmManager.
package com.firebase.jobdispatcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    void schedule(Job job) {
        Intent intent = new Intent(context, job.service).setAction(job.tag);
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Alarms are cleared on reboot, so, unlike a library job with a forever lifetime, a job
        // here never survives one.
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + job.trigger.windowStart * 1000L,
                (job.trigger.windowEnd - job.trigger.windowStart) * 1000L, operation);
    }
}
