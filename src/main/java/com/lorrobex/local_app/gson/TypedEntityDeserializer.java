package com.lorrobex.local_app.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lorrobex.local_app.entity.Unknown;
import com.lorrobex.local_app.utils.MLog;

import java.lang.reflect.Type;

/**
 * @description - the class is used to provide custom deserialization for the TypedEntity
 */
public class TypedEntityDeserializer<T> extends AttributesDeserializer<T> {

    /**
     * Overridden deserialize method that handles TypedEntity
     */
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Its only effect here is to reset the shared static classes list. The Gson used below is
        // static.
        new CustomGsonBuilder();
        // Shadows the inherited gson field; this method never assigns that field.
        Gson gson = CustomGsonBuilder.createTypedEntityGson();

        //if the root to the JSON is an object
        if (json.isJsonObject()) {

            // Only objects reach this branch. Arrays, primitives and JSON null give a null result
            // at the end of this method.
            JsonObject jsonObject = json.getAsJsonObject();
            Class targetClass = null;

            //if jsonObject has a type attribute use it as classToLookUp
            if (jsonObject.has("type")) {

                // A null type is treated as articles.
                if (jsonObject.get("type").isJsonNull()){
                    jsonObject.remove("type");
                    jsonObject.addProperty("type", "articles");
                }

                try {

                    // The type mapping below repeats the one in
                    // AttributesDeserializer.deserialize, and changing one does not change the
                    // other. Unlike there, "attributes" is not flattened first, so a type inside
                    // "attributes" is not seen.
                    String typeString = jsonObject.get("type").getAsString();

                    // "master" maps to video, "blog" is converted to articles.
                    if(typeString.equals("master"))
                        typeString = "video";
                    else if(typeString.equals("blog")) {
                        jsonObject.remove("type");
                        typeString = "articles";
                        jsonObject.addProperty("type", "articles");
                    }

                    String jsonTypeString = toCamelCase(typeString);
                    //lets call toCamelCase for a second time to change the shows_schedule or schedule_week to ShowsSchedule or ScheduleWeek.
                    jsonTypeString = toCamelCase(jsonTypeString.replace(" ", "_"));
                    //load class for appropriate type.
                    String classString = jsonTypeString.substring(0, 1).toUpperCase() + jsonTypeString.substring(1);
                    //load Class object for passed type from the entity package
                    targetClass = Class.forName("com.lorrobex.local_app.entity." + classString);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    targetClass = Unknown.class;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    targetClass = Unknown.class;
                }
            }
            else {
                //fall back to the passed type, read by a plain Gson: this Gson would send it back here
                return new Gson().fromJson(json, typeOfT);
            }
            //use same TypedEntityGson to deserialize object

            //try to deserialize the object passed
            Object result = null;
            try {
                // Failures are logged and swallowed, giving a null result.
                result = gson.fromJson(jsonObject, targetClass);
            } catch (NullPointerException e) {
                MLog.wtf(this, typeOfT.toString());
                e.printStackTrace();
            } catch (Exception e) {
                MLog.wtf(this, typeOfT.toString());
                e.printStackTrace();
            }

            // postProcess runs only on a successfully built object.
            if (result != null && result instanceof PostProcessable) {
                ((PostProcessable) result).postProcess();
            }

            //return the object
            return (T) result;
        } else {
            //return null if the JSON root is not an object
            return null ;
        }
    }
}
