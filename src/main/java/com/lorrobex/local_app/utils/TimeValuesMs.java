/*
 * Millisecond constants, plus small converters between time units and millisecond counts.
 */
package com.lorrobex.local_app.utils;

import java.util.Calendar;
import java.util.Locale;

public class TimeValuesMs {

   public static final long SECOND = 1000;
   public static final long MINUTE = SECOND * 60;
   public static final long HALF_HOUR = MINUTE * 30;
   public static final long HOUR = MINUTE * 60;
   public static final long DAY = HOUR * 24;
   public static final long WEEK = DAY * 7;
   public static final long MONTH = Math.round(2.6208E9);

   public static long daysSinceEpoch() {
      Calendar today = Calendar.getInstance();

      // getTimeInMillis counts from the UTC epoch, so the day number rolls over at UTC midnight,
      // not local midnight.
      return today.getTimeInMillis() / DAY;
   }

   public static String millisToTime(long millis) {
      long minutes = millis / MINUTE;
      long seconds = (millis % MINUTE) / SECOND;

      // Minutes are not wrapped into hours: 125000 ms gives "02:05" and 3700000 ms gives "61:40".
      return String.format(Locale.US, "%02d:%02d", minutes, seconds);
   }

   public static long getMsHours(int hours) {
      // HOUR is a long, so the product is computed in long and cannot overflow int.
      return hours * HOUR;
   }

   public static long getMsMinutes(int mins){
      return mins * MINUTE;
   }

}
