/*
 * Converts between the string and integer date forms the app stores and shows. The legacy paths
 * use SimpleDateFormat, while the America/Chicago display and the "updated ago" text use
 * ThreeTenBP. In the SimpleDateFormat helpers a parse failure is printed and the input string
 * comes back unchanged. The ThreeTenBP methods let parse errors propagate. getTimeUpdatedString
 * loads its template into the static timeValues map on first use.
 */
package com.lorrobex.local_app.utils;

import android.content.Context;

import com.lorrobex.local_app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

public class DateUtils {

   /**
    * Filled lazily by setTimeValues and never reset here, so it keeps the strings from the Context
    * locale of the first call.
    */
   private static Map<String, String> timeValues;

   public static int getDateInt() {
      return getDateInt(Calendar.getInstance());
   }

   /**
    * Turns a 24-hour stored timestamp into a clock time: a value ending "15:07:00" gives "3:07
    * PM". The marker text depends on the default locale.
    */
   public static String formatDisplayTime(String time) {
      SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
      SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a");

      try {
         Date date = parseFormat.parse(time);
         time = displayFormat.format(date);
      } catch (ParseException e) {
         e.printStackTrace();
      }

      return time;
   }

   /**
    * Reads the 12-hour "MMM dd, yyyy h:mm:ss a" form, with month name and marker in the default
    * locale. It rewrites the value as 24-hour yyyy-MM-dd HH:mm:ss, so a time of 3:07:09 PM becomes
    * 15:07:09.
    */
   public static String formatForSQLiteDateTimeFunctions(String dateString) {
      SimpleDateFormat parseFormat = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a");
      try {
         Date date = parseFormat.parse(dateString);
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         dateString = formatForSQLiteDateTimeFunctions(calendar);
      } catch (ParseException e) {
         e.printStackTrace();
      }
      return dateString;
   }

   public static String formatForSQLiteDateTimeFunctions(Calendar calendar) {
      SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return displayFormat.format(calendar.getTime());
   }

   public static String formatForSQLiteDateFunctions(Calendar calendar) {
      SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
      return displayFormat.format(calendar.getTime());
   }

   /**
    * Packs year, month and day digits into one int, so a later date is always the larger number.
    */
   public static int getDateInt(Calendar c) {
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
      return Integer.parseInt(df.format(c.getTime()));
   }

   /**
    * "H" has no leading zero, so 9:05:07 gives 90507 and 14:05:07 gives 140507; values within one
    * day still order correctly.
    */
   public static int getTimeInt(Calendar c) {
      SimpleDateFormat df = new SimpleDateFormat("Hmmss");
      return Integer.parseInt(df.format(c.getTime()));
   }

   public static int[] getDateAndTime() {
      return getDateAndTime(Calendar.getInstance());
   }

   /**
    * Both parts are read from the same Calendar, so date and time describe one instant.
    */
   public static int[] getDateAndTime(Calendar c) {
      return new int[]{getDateInt(c), getTimeInt(c)};
   }

   /**
    * Reads the string as America/Chicago wall time. "hh" is a 12-hour clock with an AM/PM marker,
    * as in formatDisplayTime.
    */
   public static String getDisplayDateTimeString(String dateTimeString){
      // Input must use the 24-hour yyyy-MM-dd HH:mm:ss form. Anything else throws
      // DateTimeParseException, which is not caught here.
      LocalDateTime time = LocalDateTime.from(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").parse(dateTimeString));
      ZonedDateTime zone = ZonedDateTime.of(time,ZoneId.of("America/Chicago"));

      // "zzz" prints the short zone name, which changes between the standard and daylight forms
      // depending on the date.
      return DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a zzz").format(zone);
   }

   /**
    * Fills "{n}" and "{unit}" in the updated_phrase template with the largest unit that fits the
    * age, picking singular or plural unit strings from the Context.
    */
   public static String getTimeUpdatedString(Context context, String timeString) {
      if (timeValues == null) {
         setTimeValues(context);
      }

      // The parsed timestamp has no zone, so comparing it against Chicago's current wall time
      // treats it as Chicago local time.
      LocalDateTime testTime = LocalDateTime.from(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").parse(timeString));
      LocalDateTime nowTime = LocalDateTime.now(ZoneId.of("America/Chicago"));

      long minutesSince = ChronoUnit.MINUTES.between(testTime, nowTime);
      String updated = timeValues.get("phrase");

      // A future timestamp gives a negative age and an empty string. Five minutes or less is "just
      // now". For example, 42 minutes gives {n}=42 with the minutes string.
      if (minutesSince < 0) {
         return "";
      } else if (minutesSince <= 5) {
         return context.getString(R.string.just_now);
      } else if (minutesSince < 60) {
         return updated.replace("{n}", "" + minutesSince).replace("{unit}", context.getString(R.string.minutes));
      }

      // Only reached at 60 minutes or more, so hoursSince is at least 1.
      long hoursSince = ChronoUnit.HOURS.between(testTime, nowTime);
      if (hoursSince == 1) {
         return updated.replace("{n}", "1").replace("{unit}", context.getString(R.string.hour));
      } else if (hoursSince < 24) {
         return updated.replace("{n}", "" + hoursSince).replace("{unit}", context.getString(R.string.hours));
      }

      long daysSince = ChronoUnit.DAYS.between(testTime, nowTime);
      if (daysSince == 1) {
         return updated.replace("{n}", "" + daysSince).replace("{unit}", context.getString(R.string.day));
      } else if (daysSince < 14) {
         return updated.replace("{n}", "" + daysSince).replace("{unit}", context.getString(R.string.days));
      }

      // Reached only at 14 days or more, so weeksSince starts at 2: 20 days gives 2 weeks and 34
      // days gives 4.
      long weeksSince = ChronoUnit.WEEKS.between(testTime, nowTime);

      if (weeksSince < 5) {
         return updated.replace("{n}", "" + weeksSince).replace("{unit}", context.getString(R.string.weeks));
      }

      // From 35 days on, the age is counted in months, up to 11 before switching to years.
      long monthsSince = ChronoUnit.MONTHS.between(testTime, nowTime);
      if (monthsSince == 1) {
         return updated.replace("{n}", "" + monthsSince).replace("{unit}", context.getString(R.string.month));
      } else if (monthsSince < 12) {
         return updated.replace("{n}", "" + monthsSince).replace("{unit}", context.getString(R.string.months));
      }

      // For example, 30 months gives yearsSince 2 with the plural "years" string.
      long yearsSince = ChronoUnit.YEARS.between(testTime, nowTime);

      String years = context.getString(R.string.years);
      if (yearsSince == 1) {
         years = context.getString(R.string.year);
      }

      return updated.replace("{n}", "" + yearsSince).replace("{unit}", years);

   }

   /**
    * Reads the unit strings and the updated_phrase template from the given Context into timeValues
    * in one pass.
    */
   private static void setTimeValues(Context context) {
      timeValues = new HashMap<>();
      timeValues.put("minute", context.getString(R.string.minute));
      timeValues.put("minutes", context.getString(R.string.minutes));
      timeValues.put("hour", context.getString(R.string.hour));
      timeValues.put("hours", context.getString(R.string.hours));
      timeValues.put("day", context.getString(R.string.day));
      timeValues.put("days", context.getString(R.string.days));
      timeValues.put("week", context.getString(R.string.week));
      timeValues.put("weeks", context.getString(R.string.weeks));
      timeValues.put("month", context.getString(R.string.month));
      timeValues.put("months", context.getString(R.string.months));
      timeValues.put("year", context.getString(R.string.year));
      timeValues.put("years", context.getString(R.string.years));
      timeValues.put("phrase", context.getString(R.string.updated_phrase));
   }

}
