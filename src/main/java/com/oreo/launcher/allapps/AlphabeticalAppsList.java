/*
 * Keeps three component lists for the drawer. newInstalls is replaced on every call to
 * setNewInstallAppsComponents, and mostApps is read but never filled here. With update set,
 * predictedApps is rebuilt from the passed components first and then from mostApps, with no
 * duplicates and at most PREDICTED_COUNT entries.
 */
package com.oreo.launcher.allapps;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The drawer's app lists: the most used apps, the apps marked new, and the predicted row built from both. */
public class AlphabeticalAppsList {

    /**
     * The cap on predictedApps: addPredicted adds nothing once the list holds this many.
     */
    public static final int PREDICTED_COUNT = 5;

    public final ArrayList<ComponentName> mostApps = new ArrayList<>();
    public final HashSet<ComponentName> newInstalls = new HashSet<>();
    public final ArrayList<ComponentName> predictedApps = new ArrayList<>();

    /** Marks the given components new; with update set, the predicted row is rebuilt: new installs first. */
    public void setNewInstallAppsComponents(List<?> components, boolean update) {
        newInstalls.clear();
        for (Object component : components) {
            // Every element must be a ComponentName; anything else throws ClassCastException here.
            newInstalls.add((ComponentName) component);
        }
        if (update) {
            // Without update, newInstalls still changes but the predicted row stays as it was.
            predictedApps.clear();
            // The order gives new installs the first slots. For example, with new installs X and Y
            // and mostApps A to F, the row is X, Y, A, B, C.
            addPredicted(components);
            addPredicted(mostApps);
        }
    }

    private void addPredicted(List<?> components) {
        for (Object component : components) {
            // contains uses ComponentName equality, so an app that is both new and most used takes
            // one slot. Once the cap is reached, the loop keeps walking the list but adds nothing.
            if (predictedApps.size() < PREDICTED_COUNT && !predictedApps.contains(component)) {
                predictedApps.add((ComponentName) component);
            }
        }
    }
}
