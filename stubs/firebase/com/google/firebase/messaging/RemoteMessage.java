/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a data message built from an intent's
 * extras ("from" is the sender, every other string extra is a data entry). See stubs/ in the README.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final long sentTime;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        Bundle b = extras == null ? new Bundle() : extras;
        from = b.getString("from");
        sentTime = b.getLong("sent_time", System.currentTimeMillis());
        for (String key : b.keySet()) {
            Object value = b.get(key);
            if (!"from".equals(key) && !"sent_time".equals(key) && value instanceof String) data.put(key, (String) value);
        }
    }

    public String getFrom() {
        return from;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Data messages carry no notification part. */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {
        public String getBody() {
            return null;
        }
    }

    @Override
    public String toString() {
        return "RemoteMessage(from=" + from + ", data=" + data + ")";
    }
}
