/*
 * Builds a multi-line text dump of an object by reflecting over the fields its own class declares,
 * with one "name: value" line per field inside braces.
 */
package com.lorrobex.local_app.utils;

import java.lang.reflect.Field;

public class ClassUtils {

    public static String classToString(Object object) {
        StringBuilder sb = new StringBuilder();
        String newLine = System.getProperty("line.separator");
        sb.append(object.getClass().getName());
        sb.append(" Object {");
        sb.append(newLine);

        // Inherited fields are not listed, but static ones are.
        for (Field field : object.getClass().getDeclaredFields()) {
            sb.append("  ");
            try {
                sb.append(field.getName());
                sb.append(": ");
                // setAccessible is never called, so a private field throws here and its line holds
                // only "name: ".
                sb.append(field.get(object));
            } catch (IllegalAccessException ex) {
                System.out.println(ex);
            }
            sb.append(newLine);
        }
        sb.append("}");

        return sb.toString();
    }

}
