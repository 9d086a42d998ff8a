/*
 * Runs a sticky background service whose worker thread checks which app is in the foreground every
 * 100 ms. On Android 5 and later, the latest MOVE_TO_FOREGROUND usage event from the past 10
 * seconds takes precedence over the running-task entry. When LOCK_ENABLE is set and the package is
 * not com.android.vending, the package and class name are passed to an ActivityStartingHandler
 * listener. Each start command interrupts the thread held in the static field and creates a
 * replacement, and onDestroy interrupts it. onCreate looks up startForeground and stopForeground
 * by reflection for the compatibility helpers.
 */
package com.pridenor.lock;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.callblocker.android.games2play.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import som.pridenor.settings.Saveboolean;

public class DetectorService extends Service {

    public static final int NOTIFICATION_ID = 1;

    /**
     * Static, so the reference survives across service instances; startMonitorThread interrupts
     * the one it holds before storing a new thread.
     */
    private static Thread mThread;
    private static boolean constantInited;


    ActivityStartingListener mListener;
    public static String previousApp = "";
    /**
     * The package resolved on the previous pass. On Android 5 and later it is the starting value
     * when the 10-second window holds no foreground event; for example, an app opened 30 seconds
     * ago is still reported through this field.
     */
    public String currentApp = "";
    public static String currentpkg = "";
    public static boolean firsttime = true;

    Saveboolean saveboolean;

    /**
     * Parameter types for looking up startForeground(int, Notification) and
     * stopForeground(boolean) by reflection in onCreate.
     */
    private static final Class<?>[] mStartForegroundSignature = new Class[]{
            int.class, Notification.class};
    private static final Class<?>[] mStopForegroundSignature = new Class[]{
            boolean.class};

    private Method mStartForeground;
    private Method mStopForeground;
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];

    /**
     * Calls startForeground through reflection, reusing one argument array; both reflection
     * exceptions are caught and ignored.
     */
    void startForegroundCompat(int id, Notification notification) {
        // If we have the new startForeground API, then use it.
        if (mStartForeground != null) {
            mStartForegroundArgs[0] = id;
            mStartForegroundArgs[1] = notification;
            try {
                mStartForeground.invoke(this, mStartForegroundArgs);
            } catch (InvocationTargetException e) {
                // Should not happen.
            } catch (IllegalAccessException e) {
                // Should not happen.
            }
            return;
        }

        // Fall back on the old API.
        stopForeground(true);
    }

    /**
     * The id argument is not read; the reflected call always passes true, which also removes the
     * notification.
     */
    void stopForegroundCompat(int id) {
        // If we have the new stopForeground API, then use it.
        if (mStopForeground != null) {
            mStopForegroundArgs[0] = Boolean.TRUE;
            try {
                mStopForeground.invoke(this, mStopForegroundArgs);
            } catch (InvocationTargetException e) {
                // Should not happen.
            } catch (IllegalAccessException e) {
                // Should not happen.
            }
            return;
        }

        // Fall back on the old API.
        stopForeground(false);
    }

    /**
     * getMethod finds public methods, inherited ones included; if either lookup fails, both method
     * fields are set to null.
     */
    @Override
    public void onCreate() {
        saveboolean = new Saveboolean();
        initConstant();
        try {
            mStartForeground = getClass().getMethod("startForeground",
                    mStartForegroundSignature);
            mStopForeground = getClass().getMethod("stopForeground",
                    mStopForegroundSignature);

        } catch (NoSuchMethodException e) {
            // Running on an older platform.
            mStartForeground = mStopForeground = null;
        }
    }

    @Override
    public void onDestroy() {

        // Interrupting the thread ends its loop through the InterruptedException catch in run.
        mThread.interrupt();
        stopForegroundCompat(R.string.service_running);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleCommand(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        // handleCommand never reads the intent, so the null intent that the system delivers when
        // it restarts a sticky service is handled like any other start.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void handleCommand(Intent intent) {

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        startMonitorThread(am);
    }

    private void startMonitorThread(ActivityManager am) {

        // The old loop is stopped before the new one starts, so in the normal case only one loop
        // polls.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new MonitorlogThread();
        mThread.start();

    }

    private class MonitorlogThread extends Thread {

        public MonitorlogThread() {

            // Each new thread replaces the shared listener with a fresh handler built on the
            // application context.
            mListener = new ActivityStartingHandler(
                    getApplicationContext());
        }

        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    // Sleeping first means an interrupt during the wait throws
                    // InterruptedException and ends the loop.
                    sleep(100);
                    ActivityManager am = (ActivityManager)getBaseContext().getSystemService(ACTIVITY_SERVICE);
                    final PackageManager pm = getBaseContext().getPackageManager();
                    // If the task list is empty, get(0) throws; the generic catch at the bottom
                    // logs it and the loop keeps polling.
                    String foregroundPackage = am.getRunningTasks(1).get(0).topActivity.getPackageName();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From Android 5 the task list holds only this app's tasks, so the app in
                        // front is the last one that usage access reports moving there.
                        if (!currentApp.isEmpty())
                            foregroundPackage = currentApp;
                        long now = System.currentTimeMillis();
                        // Only events from the last 10 seconds are read, and the loop keeps
                        // overwriting, so the latest one wins: with MOVE_TO_FOREGROUND for A at 8
                        // s ago and for B at 2 s ago, B is used.
                        UsageEvents events = ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE)).queryEvents(now - 10000, now);
                        UsageEvents.Event event = new UsageEvents.Event();
                        while (events.getNextEvent(event)) {
                            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND)
                                foregroundPackage = event.getPackageName();
                        }
                    }
                    Log.e("adapter", "Current App in foreground is above 20: " + foregroundPackage);
                    // The class name always comes from the running-task entry, even when the
                    // package was taken from usage events.
                    String className = am.getRunningTasks(1).get(0).topActivity.getShortClassName();
                    PackageInfo packageInfo = null;


                    if (foregroundPackage != null) {
                        try {
                            // Resolves the package to confirm it is installed; if it is not found,
                            // packageInfo stays null and the rest of this pass is skipped.
                            packageInfo = pm.getPackageInfo(foregroundPackage, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            System.out.println("Exception in run method " + e);
                            e.printStackTrace();
                        }
                    }
                    if (packageInfo != null) {
                        String appPackageName = packageInfo.packageName;
                        System.out.println("appapppappa" + className);
                        currentApp = appPackageName;

                        if (appPackageName != null) {
                            if (saveboolean.getbooleandata(getApplicationContext(), "LOCK_ENABLE")) {

                                // The com.android.vending package is never passed to the listener,
                                // even when the lock is enabled.
                                if (!appPackageName.equalsIgnoreCase("com.android.vending")) {
                                    mListener.onActivityStarting(appPackageName, className);
                                }
                            }
                        }
                    }
                }catch (InterruptedException ie){
                    Thread.currentThread().interrupt();
                    break;
                }catch (Exception e){
                    e.printStackTrace();

                }
            }
        }
    }

    private void initConstant() {
        if (constantInited) {
            return;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.out.println("mlllafsar");

    }
}
