package com.garrilix.keep.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Keep-alive job: every 15 minutes the system wakes it, and it brings the foreground service back.
 */
public class JlJobService extends JobService {

    private static final int JOB_ID = 1002;

    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JlJobService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // From the background, Android 8 and later take only a foreground start, and Android 12 and
        // later refuse even that unless the program is exempt; the next run then tries again.
        try {
            ContextCompat.startForegroundService(this, new Intent(this, ForegroundService.class));
        } catch (IllegalStateException notAllowedInBackground) {
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
