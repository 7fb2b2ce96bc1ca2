/*
 * Resolves a colour attribute against the application theme declared in the manifest, whatever
 * theme the passed Context has.
 */
package com.lorrobex.local_app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceHelper {

   public static int getThemeColor(Context context, int attribute, int defaultColor) {
      int themeColor = 0;
      String packageName = context.getPackageName();
      try {
         Context packageContext = context.createPackageContext(packageName, 0);
         ApplicationInfo applicationInfo =
            context.getPackageManager().getApplicationInfo(packageName, 0);
         // A fresh package context has no theme of its own, so the manifest theme from
         // ApplicationInfo is applied before resolving.
         packageContext.setTheme(applicationInfo.theme);
         Resources.Theme theme = packageContext.getTheme();
         TypedArray ta = theme.obtainStyledAttributes(new int[] {attribute});
         // defaultColor covers a missing attribute. If the package lookup fails, the method
         // returns 0 instead.
         themeColor = ta.getColor(0, defaultColor);
         ta.recycle();
      } catch (PackageManager.NameNotFoundException e) {
         MLog.wtf(ResourceHelper.class, e);
      }

      return themeColor;
   }

}
