/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging. It issues this install's token
 * (kept in preferences) instead of asking Google's servers, and hands a newly issued token to the
 * app's messaging service the way FCM does. See stubs/ in the README.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    static final String PREFS = "firebase_messaging_stub";
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    public synchronized Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
            Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .setPackage(context.getPackageName()).putExtra("token", token);
            FirebaseMessagingService.deliver(context, intent);
        }
        return Tasks.forResult(token);
    }
}
