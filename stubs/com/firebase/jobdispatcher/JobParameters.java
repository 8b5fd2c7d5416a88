// Stand-in for Firebase JobDispatcher's JobParameters: the library isn't served; jobs run through the platform AlarmManager.
package com.firebase.jobdispatcher;

public class JobParameters {

    final int startId;

    JobParameters(int startId) {
        this.startId = startId;
    }
}
