/*
 * Holds two prebuilt Gson instances that a static initializer creates once, and hands them out on
 * request. The TypedEntity Gson sends only TypedEntity through TypedEntityDeserializer, which
 * picks a concrete class from the JSON type. The attributes Gson sends each listed entity class
 * through an AttributesDeserializer, which flattens "attributes" wrappers before reading.
 * GsonInterface exposes the attributes Gson as a constant.
 */
package com.lorrobex.local_app.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.Author;
import com.lorrobex.local_app.entity.Banner;
import com.lorrobex.local_app.entity.Billboard;
import com.lorrobex.local_app.entity.ConoceAlEquipo;
import com.lorrobex.local_app.entity.Feeds;
import com.lorrobex.local_app.entity.Image;
import com.lorrobex.local_app.entity.ImageFeeds;
import com.lorrobex.local_app.entity.Links;
import com.lorrobex.local_app.entity.MenuTags;
import com.lorrobex.local_app.entity.Quizzes;
import com.lorrobex.local_app.entity.Renditions;
import com.lorrobex.local_app.entity.SectionTag;
import com.lorrobex.local_app.entity.Shows;
import com.lorrobex.local_app.entity.Sweepstake;
import com.lorrobex.local_app.entity.TaggedList;
import com.lorrobex.local_app.entity.TypedEntity;
import com.lorrobex.local_app.entity.Video;
import com.lorrobex.local_app.entity.Weather;
import com.lorrobex.local_app.entity.Whatshot;

import java.util.ArrayList;
import java.util.List;

public class CustomGsonBuilder {
    /**
     * Shared by every instance, and each constructor call replaces it with a new empty list.
     */
    static List<Class> classes = null;
    static Gson typedEntityGson;
    static Gson attributesGson;

    //initialize our TypedEntity json deserializer
    static{
        GsonBuilder typedEntityBuilder = new GsonBuilder();
        typedEntityBuilder.setPrettyPrinting();
        // Only TypedEntity is registered here, so other classes read by this Gson use plain field
        // mapping, which AttributesDeserializer relies on to avoid calling itself again.
        typedEntityBuilder.registerTypeAdapter(TypedEntity.class, new TypedEntityDeserializer<TypedEntity>());

        //initialize Gson objects for quick recall later
        typedEntityGson = typedEntityBuilder.create();

        GsonBuilder attributesBuilder = new GsonBuilder();
        attributesBuilder.setPrettyPrinting();
        // Each listed class is read through its own AttributesDeserializer; a class not listed is
        // read by plain field mapping with no flattening.
        attributesBuilder.registerTypeAdapter(Shows.class, new AttributesDeserializer<Shows>());
        attributesBuilder.registerTypeAdapter(Articles.class, new AttributesDeserializer<Articles>());
        attributesBuilder.registerTypeAdapter(Feeds.class, new AttributesDeserializer<Feeds>());
        attributesBuilder.registerTypeAdapter(Video.class, new AttributesDeserializer<Video>());
        attributesBuilder.registerTypeAdapter(Weather.class, new AttributesDeserializer<Weather>());
        attributesBuilder.registerTypeAdapter(Whatshot.class, new AttributesDeserializer<Whatshot>());
        attributesBuilder.registerTypeAdapter(Billboard.class, new AttributesDeserializer<Billboard>());
        attributesBuilder.registerTypeAdapter(Quizzes.class, new AttributesDeserializer<Quizzes>());
        attributesBuilder.registerTypeAdapter(Sweepstake.class, new AttributesDeserializer<Sweepstake>());
        attributesBuilder.registerTypeAdapter(Renditions.class, new AttributesDeserializer<Renditions>());
        attributesBuilder.registerTypeAdapter(Image.class, new AttributesDeserializer<Image>());
        attributesBuilder.registerTypeAdapter(Links.class, new AttributesDeserializer<Links>());
        attributesBuilder.registerTypeAdapter(TypedEntity.class, new AttributesDeserializer<TypedEntity>());
        attributesBuilder.registerTypeAdapter(TaggedList.class, new AttributesDeserializer<TaggedList>());
        attributesBuilder.registerTypeAdapter(ImageFeeds.class, new AttributesDeserializer<ImageFeeds>());
        attributesBuilder.registerTypeAdapter(SectionTag.class, new AttributesDeserializer<SectionTag>());
        attributesBuilder.registerTypeAdapter(Author.class, new AttributesDeserializer<Author>());
        attributesBuilder.registerTypeAdapter(Renditions.class, new AttributesDeserializer<Renditions>());
        attributesBuilder.registerTypeAdapter(ConoceAlEquipo.class, new AttributesDeserializer<ConoceAlEquipo>());
        attributesBuilder.registerTypeAdapter(MenuTags.class, new AttributesDeserializer<MenuTags>());
        attributesBuilder.registerTypeAdapter(Banner.class, new AttributesDeserializer<Banner>());

        //initialize Gson objects for quick recall later
        attributesGson = attributesBuilder.create();
    }

    /**
     * Constructor that simply sets up the local class storage variable
     */
    public CustomGsonBuilder(){
        classes = new ArrayList<>();
    }

    /**
     * Provides the pre-built gson that uses the TypedEntityDeserializer
     * @return a gson object handling TypedEntity
     */
    public static Gson createTypedEntityGson(){
        return typedEntityGson;
    }

    /**
     * Provides the pre-built gson that uses the AttributesDeserializer
     * @return a gson object handling the registered entity types
     */
    public Gson createGson(){
        // The instance method returns the static attributes Gson, so every CustomGsonBuilder gives
        // back the same object.
        return attributesGson;
    }

    public interface GsonInterface{
        /**
         * Interface fields are implicitly static and final, so this runs once when GsonInterface
         * is initialized, and it constructs a CustomGsonBuilder, which resets the shared classes
         * list.
         */
        public Gson gson = new CustomGsonBuilder().createGson();
    }

}
