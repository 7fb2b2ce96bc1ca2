/*
 * Stand-in for Firebase (FirebaseApp), which needs Google Play services and Google's servers that
 * this machine cannot reach. It keeps only the members the app calls; see stubs/ in the README.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        apps.clear();
        apps.add(new FirebaseApp(context));
        return apps.get(0);
    }

    public static synchronized FirebaseApp getInstance() {
        if (apps.isEmpty()) throw new IllegalStateException("FirebaseApp is not initialized");
        return apps.get(0);
    }
}
