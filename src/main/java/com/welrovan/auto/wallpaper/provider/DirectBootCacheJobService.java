package com.welrovan.auto.wallpaper.provider;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that caches the wallpaper for direct boot; AppHelpers reads its content resolver.
 */
public class DirectBootCacheJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
