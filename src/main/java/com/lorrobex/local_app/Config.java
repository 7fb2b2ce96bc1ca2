/*
 * Holds app-wide constants and mutable static state that any code reaches through the class. This
 * covers the shared-preference file and key names, broadcast actions built from PACKAGE,
 * notification actions built from the application id, and runtime values such as device and
 * session ids, location and tablet flags. The non-final fields start at defaults (false, empty
 * strings, null, and true for SHOW_PREROLL_AD). Any code can reassign them, so readers see the
 * last value written.
 */
package com.lorrobex.local_app;

import android.content.Context;
import android.location.Location;

/**
 * Config Class - Used to store any config info/data
 */
public class Config {

    public static boolean IS_TABLET = false;

    public static boolean IS_TABLET7 = false;

    public static final APPMODE APP_MODE = APPMODE.PROD;

    public static final String PACKAGE = "com.lorrobex.wdjtcbs58";

    public static final int CONTENT_PROVIDER_DB_VERSION = 2017010401;
    /**
     * This gives "com.lorrobex.wdjtcbs58.SharedPrefs".
     */
    public static final String SHARED_PREF_NAME = Config.PACKAGE + ".SharedPrefs";
    /**
     * These keys index values in the file named by SHARED_PREF_NAME. Renaming a key string leaves
     * values stored under the old key unreachable.
     */
    public static final String PREF_LAST_EPISODES_UPDATE = "prefEpisodesUpdate";
    public static final String PREF_AFFILIATE_ID = "prefAffiliate";
    public static final String PREF_CURRENT_VIDEO_TIMER_DATE = "prefTimerDate";
    public static final String PREF_MILLIS_WATCHED_TODAY = "prefMinutesWatched";
    public static final String PREF_SCHEDULE_AFFILIATE_ID = "prefSchedAffId";
    public static final String PREF_LAST_SCHEDULE_UPDATE = "scheduleLastUpdate";
    public static final String PREF_KEY_SHOWS_LAST_UPDATE = "showsLastUpdate";
    public static final String PREF_DEVICE_ID = "prefDeviceId";
    public static final String PREF_ZIP = "prefZip";

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 milliseconds. The product fits in int arithmetic before it
     * is widened to long.
     */
    public static final long DAY_LENGTH_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * Broadcast actions look like "com.lorrobex.wdjtcbs58.showAd"; senders and receivers must use
     * the same constant.
     */
    public static final String RECEIVER_INTENT_SHOW_AD = PACKAGE + ".showAd";
    public static final String RECEIVER_INTENT_NORMAL_VIEW = PACKAGE + ".normalView";
    public static final String RECEIVER_INTENT_FULLSCREEN = PACKAGE + ".fullscreen";
    public static final String RECEIVER_INTENT_BREAKING_NEWS = PACKAGE + ".breaking_news";
    public static final String RECEIVER_INTENT_BREAKING_TITLES = PACKAGE + ".breaking_titles";
    public static final String RECEIVER_INTENT_SPECIFIC_URL_ITEM_CLICK = PACKAGE + ".specificItemClick";
    public static final String RECEIVER_INTENT_TAGGED_ITEM_CLICK = PACKAGE + ".taggedItemClick";
    public static final String RECEIVER_INTENT_SERIALIZED_ITEM_CLICK = ".serializedItemClick";
    public static final String RECEIVER_INTENT_TYPED_ITEM_CLICK = PACKAGE + ".typedItemClick";
    public static final String RECEIVER_INTENT_HOME_CLICK = PACKAGE + ".homeClick";
    public static final String RECEIVER_INTENT_VIEW_MORE_CLICK = PACKAGE + ".viewMoreClick";
    public static final String RECEIVER_INTENT_CONOCE_CLICK = PACKAGE + ".conoceClick";
    public static final String RECEIVER_INTENT_EXPAND_TOOLBAR = PACKAGE + ".expandToolbar";
    public static final String RECEIVER_INTENT_STOP_VIDEO = PACKAGE + ".stopVideo";
    public static final String RECEIVER_INTENT_LIVE_STREAM = PACKAGE + ".liveStream";
    public static final String RECEIVER_INTENT_TEST = PACKAGE + ".test";
    public static final String RECEIVER_INTENT_MENU_ITEM_CLICK = PACKAGE + ".menuItemClick";

    /**
     * This evaluates to "com.lorrobex.wdjtcbs58.playPushVideo".
     */
    public static final String PUSH_ACTION_PLAY_VIDEO = PACKAGE + ".playPushVideo";

    /**
     * There is no separator, so the value is "com.lorrobex.wdjtcbs58ACTION_OPEN_NOTIF".
     */
    public static final String ACTION_NOTIF = BuildConfig.APPLICATION_ID + "ACTION_OPEN_NOTIF";
    /**
     * As with ACTION_NOTIF there is no separator, giving
     * "com.lorrobex.wdjtcbs58ACTION_OPEN_NOTIF_NO_LINK". Because this value begins with the whole
     * of ACTION_NOTIF, a prefix match would accept both actions.
     */
    public static final String ACTION_NO_LINK_NOTIF = BuildConfig.APPLICATION_ID + "ACTION_OPEN_NOTIF_NO_LINK";

    /**
     * This stays null until some code assigns it, so readers must handle null.
     */
    public static Location location = null;
    /**
     * Empty strings, not null, mean these ids are unset.
     */
    public static String TV_DEVICE_ID = "";
    public static String DEVICE_ID = "";
    public static String SESSION_ID = "";

    public static boolean SHOW_PREROLL_AD = true;

    private static Context appContext;

    public enum APPMODE {DEV, STAGE, PROD}

    /**
     * APP_MODE is final and set to PROD, so this returns true.
     */
    public static boolean isProd() {
        return APP_MODE == APPMODE.PROD;
    }

}
