/*
 * Gson deserializer that flattens an entity's "attributes" wrapper into the object itself and then
 * picks the concrete entity class from its "type" value. deserialize first runs stripAttributes
 * over the whole tree, so nested objects and array elements are flat too. It then maps the type
 * string through toCamelCase to a class in the entity package, and falls back to Unknown when no
 * class matches. The flattened object is read by the shared TypedEntity Gson rather than by the
 * Gson that holds this deserializer, and a result that implements PostProcessable gets postProcess
 * called before it is returned.
 */
package com.lorrobex.local_app.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.lorrobex.local_app.entity.Unknown;
import com.lorrobex.local_app.utils.MLog;

import java.lang.reflect.Type;
import java.util.Map;

public class AttributesDeserializer<T> implements JsonDeserializer<T> {

    /**
     * Reassigned on every deserialize call to the shared Gson from CustomGsonBuilder.
     */
    Gson gson;
    Gson typedEntityGson;
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // This Gson registers only TypedEntityDeserializer, so reading with it keeps a registered
        // class such as Articles from being sent back into this deserializer.
        gson = CustomGsonBuilder.createTypedEntityGson();
        JsonObject jsonObject = json.getAsJsonObject();
        Class targetClass;

        stripAttributes(jsonObject);

        // Without a type key, the declared target type is used as the class.
        if(jsonObject.has("type")) {

            // A null type is treated as articles.
            if (jsonObject.get("type").isJsonNull()){
                jsonObject.remove("type");
                jsonObject.addProperty("type", "articles");
            }
            try {
                String typeString = jsonObject.get("type").getAsString();

                // "master" maps to video, "blog" is converted to articles.
                if(typeString.equals("master"))
                    typeString = "video";
                else if(typeString.equals("blog")){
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
        } else {
            targetClass = (Class) typeOfT;
        }
        //use same TypedEntityGson to deserialize object

        //try to deserialize the object passed
        Object result = null;
        try {
            // An exception while reading is logged and leaves result null, so null is returned
            // instead of being thrown.
            result = gson.fromJson(jsonObject, targetClass);
        } catch (NullPointerException e) {
            MLog.wtf(this, typeOfT.toString());
            e.printStackTrace();
        } catch (Exception e) {
            MLog.wtf(this, typeOfT.toString());
            e.printStackTrace();
        }

        if (result != null && result instanceof PostProcessable) {
            ((PostProcessable) result).postProcess();
        }

        return (T) result;
    }

    /**
     * Remove the 'attributes' key and make the object flat, recursively for all nested objects.
     */
    private void stripAttributes(JsonObject object) {
        // Keys inside attributes overwrite top-level keys of the same name.
        if (object.has("attributes")) {
            JsonObject attributes = object.getAsJsonObject("attributes");
            object.remove("attributes");
            for (Map.Entry<String, JsonElement> entry : attributes.entrySet()) {
                JsonElement child = entry.getValue();
                if(object.has(entry.getKey()))
                    object.remove(entry.getKey());
                if(entry.getKey().equals("type") && entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().equals("blog")){
                    entry.setValue(new JsonPrimitive("articles"));
                }
                else if(entry.getKey().equals("tags")){
                    //forces tags into a array every time, splitting a "|" separated string.
                    if(entry.getValue().isJsonNull()){
                        entry.setValue(new JsonArray());
                    }else if(!entry.getValue().isJsonArray()){
                        String tagsString = entry.getValue().getAsString();
                        JsonArray jsonArray = new JsonArray();

                        // Example: "news|local" becomes ["news", "local"], and an empty string
                        // gives an empty array.
                        if(tagsString != null && !tagsString.isEmpty()) {
                            String[] tagArray = tagsString.split("\\|");
                            for (String tag : tagArray) {
                                jsonArray.add(tag);
                            }
                        }
                        entry.setValue(jsonArray);
                    }
                }
                else if (entry.getKey().equals("author")) {
                    // A plain author value is stored under author_string, and continue keeps the
                    // author key itself off the object; an object-valued author stays under
                    // author.
                    if (child.isJsonPrimitive()) {
                        object.add("author_string", child);
                        continue;
                    }
                }
                else if (entry.getKey().equals("type") && entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().equals("blog")) {
                    entry.setValue(new JsonPrimitive("articles"));
                }

                object.add(entry.getKey(), entry.getValue());
            }
        }

        // Strip attributes from each property if it is JSONObject
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement child = entry.getValue();
            if (child.isJsonObject()) {
                stripAttributes(child.getAsJsonObject());
            } else if (child.isJsonArray()) {
                JsonArray childArray = child.getAsJsonArray();
                for (int i = 0; i < childArray.size(); i++) {
                    if(childArray.get(i).isJsonObject())
                        stripAttributes(childArray.get(i).getAsJsonObject());
                }
            }

        }
    }

    /**
     * Lowercases the first character and replaces each underscore or space, together with the
     * letter after it, by that letter in upper case; underscores are handled before spaces.
     * Example: "Shows_schedule" gives "showsSchedule".
     */
    protected String toCamelCase(String text){
        text = text.substring(0,1).toLowerCase() + text.substring(1);
        while(text.contains("_") || text.contains(" ")) {
            int indexUnderscore = text.indexOf("_");
            if (indexUnderscore == -1){
                indexUnderscore = text.indexOf(" ");
            }
            String head = text.substring(0, indexUnderscore);
            String tail = text.substring(indexUnderscore);
            tail = (""+text.charAt(indexUnderscore+1)).toUpperCase() + tail.substring(2);
            text = head + tail;
        }
        return text;
    }

    /**
     * An entity implementing this gets postProcess called once the reader has filled its fields.
     */
    public interface PostProcessable {
        public void postProcess();
    }
}
