package com.pridenor.lock;

import android.content.Context;
import android.content.Intent;

/**
 * Locks the app again when it comes back to the foreground from another app: DetectorService
 * hands it the foreground package, and a change from another package to this one starts the lock
 * screen. Moves inside the app start nothing.
 */
public class ActivityStartingHandler implements ActivityStartingListener {

    private final Context context;

    public ActivityStartingHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityStarting(String packageName, String className) {
        String previous = DetectorService.previousApp;
        DetectorService.previousApp = packageName;
        if (packageName.equals(context.getPackageName()) && !previous.isEmpty()
                && !previous.equals(packageName)) {
            Intent lock = new Intent(context, Changepincode.class);
            lock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    }
}
