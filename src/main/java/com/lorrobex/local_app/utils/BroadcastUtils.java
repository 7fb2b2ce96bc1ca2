/*
 * Sends and receives broadcasts through LocalBroadcastManager, so intents never leave this app's
 * process. Every call resolves the manager from the LocalApplication singleton. A receiver stops
 * getting intents only when the same instance is passed to unregister.
 */
package com.lorrobex.local_app.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lorrobex.local_app.LocalApplication;

public class BroadcastUtils {

   public void register(BroadcastReceiver receiver, IntentFilter filter) {
      LocalBroadcastManager.getInstance(LocalApplication.getInstance()).registerReceiver(receiver, filter);
   }

   public void unregister(BroadcastReceiver receiver) {
      LocalBroadcastManager.getInstance(LocalApplication.getInstance()).unregisterReceiver(receiver);
   }

   public void send(String action) {
      send(new Intent(action));
   }

   public void send(Intent intent) {
      LocalBroadcastManager.getInstance(LocalApplication.getInstance()).sendBroadcast(intent);
   }
}
