/*
 * An Application subclass that stores itself in a static field on creation, so static helpers can
 * reach shared preferences and the analytics tracker without a Context. onCreate sets up Glide,
 * logging and AndroidThreeTen on the calling thread. It then builds the Google Analytics tracker
 * on the thread pool, so the tracker stays null until that task has run. The instance methods
 * build ExoPlayer 2 data-source factories that share one bandwidth meter. attachBaseContext
 * installs MultiDex before onCreate runs.
 */
package com.lorrobex.local_app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lorrobex.local_app.utils.ImageUtils;
import com.lorrobex.local_app.utils.MLog;

public class LocalApplication extends Application {
    private Tracker mTracker;
    private static LocalApplication thisInstance;
    GoogleAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // This is assigned first so the static accessors work from here on. Before it is set,
        // getDefaultTracker and getSharedPreferences would throw a NullPointerException on
        // thisInstance.
        this.thisInstance = this;
        ImageUtils.initGlide(this);

        MLog.wtf(this, "APP NAME:"+getResources().getString(R.string.app_name));
        MLog.wtf(this, "PACKAGE:"+getPackageName());

        // Initialise AndroidThreeTen
        AndroidThreeTen.init(this);

        // Running on THREAD_POOL_EXECUTOR instead of the default serial executor keeps this task
        // from queueing behind other AsyncTasks.
        new SetupAnalyticsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class SetupAnalyticsAsyncTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            analytics = GoogleAnalytics.getInstance(LocalApplication.this);

            // Hits are dispatched every 1800 seconds, which is 30 minutes.
            analytics.setLocalDispatchPeriod(1800);

            // mTracker is assigned only here, once this background task runs.
            mTracker = analytics.newTracker(R.xml.app_tracker);
            mTracker.enableAutoActivityTracking(true);
            mTracker.enableExceptionReporting(true);
            return null;
        }
    }

    /**
     * Returns the default analytics tracker.
     *
     * @return the tracker, or null before analytics setup has finished
     */
    public synchronized static Tracker getDefaultTracker() {
        return thisInstance.mTracker;
    }

    public static LocalApplication getInstance() {
        return thisInstance;
    }

    public static SharedPreferences getSharedPreferences() {
        // Every call opens the same private file, "com.lorrobex.wdjtcbs58.SharedPrefs".
        return thisInstance.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // For non-HTTP URIs such as file, asset and content, DefaultDataSourceFactory uses its own
        // sources. HTTP(S) goes through the wrapped HTTP factory, and both report to the given
        // bandwidth meter.
        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Util.getUserAgent combines the app name with app version and ExoPlayer details to form
        // the user-agent string.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getResources().getString(R.string.app_name)), bandwidthMeter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can
        // already load when onCreate runs.
        MultiDex.install(this);
    }

}
