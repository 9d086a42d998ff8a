package com.pridenor.lock;

/**
 * An interface (Listener) for receive information about an activity start
 */
public interface ActivityStartingListener {
    /**
     * Receives the package and class name of an activity that is starting.
     */
    public void onActivityStarting(String packageName, String className);
}
