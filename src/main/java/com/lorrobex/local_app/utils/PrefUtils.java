/*
 * Stores and reads single values in the app's SharedPreferences from LocalApplication, with one
 * put and get overload per supported type. Each put opens its own editor and calls commit. commit
 * writes to disk synchronously on the calling thread and returns a success flag, which is dropped
 * here.
 */
package com.lorrobex.local_app.utils;

import com.lorrobex.local_app.LocalApplication;

public class PrefUtils {

   public static void put(String key, String value) {
      // Several puts in a row cost one disk write each.
      LocalApplication.getSharedPreferences().edit().putString(key, value).commit();
   }

   public static void put(String key, long value) {
      LocalApplication.getSharedPreferences().edit().putLong(key, value).commit();
   }

   public static void put(String key, int value) {
      LocalApplication.getSharedPreferences().edit().putInt(key, value).commit();
   }

   public static void put(String key, boolean value) {
      LocalApplication.getSharedPreferences().edit().putBoolean(key, value).commit();
   }

   public static void put(String key, float value) {
      LocalApplication.getSharedPreferences().edit().putFloat(key, value).commit();
   }

   public static String get(String key, String defaultValue) {
      // defaultValue is returned only when the key is absent. A key stored as a different type
      // throws ClassCastException.
      return LocalApplication.getSharedPreferences().getString(key, defaultValue);
   }

   public static long get(String key, long defaultValue) {
      return LocalApplication.getSharedPreferences().getLong(key, defaultValue);
   }

   public static int get(String key, int defaultValue) {
      return LocalApplication.getSharedPreferences().getInt(key, defaultValue);
   }

   public static boolean get(String key, boolean defaultValue) {
      return LocalApplication.getSharedPreferences().getBoolean(key, defaultValue);
   }

   public static float get(String key, float defaultValue) {
      return LocalApplication.getSharedPreferences().getFloat(key, defaultValue);
   }

}
