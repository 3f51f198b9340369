/*
 * Job that, when JobScheduler runs it, only starts ForeGroundService so that location reporting
 * resumes from a scheduled job.
 */
package com.norsalia.dispatch.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class LocationSchedulerService extends JobService {
    private JobParameters mJobParams;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        mJobParams = jobParameters;
        Intent service= new Intent(this, ForeGroundService.class);
        startService(service);
        // Returning false tells the scheduler the work is finished at once; the started service
        // carries on by itself.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false requests no retry if the job is stopped.
        return false;
    }
}
