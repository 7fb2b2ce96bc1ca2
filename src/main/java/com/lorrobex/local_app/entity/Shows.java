/*
 * Holds one show as a TypedEntity, with scheduling, metadata and artwork values as plain strings.
 * Social feeds are a Feeds object, and images, videos and related entities are lists. Almost every
 * member is a direct field accessor, and numeric-looking values such as priority,
 * number_of_seasons and number_of_episodes stay strings and are never parsed here. setVideos
 * overrides the TypedEntity method and stores into this class's own videos field, and toString
 * renders most fields into one line.
 */
package com.lorrobex.local_app.entity;

import java.util.List;

public class Shows extends TypedEntity

{
    /**
     * twitter_accounts and alpha_name share one declaration but are unrelated values with their
     * own accessors.
     */
    private String twitter_accounts,alpha_name;

    private String api;

    private String live;

    private String meta_description;
    private String meta_keywords;
    private String homepage_date;

    private String show_category_id;

    private String number_of_episodes;

    private String takeover_header;

    private String tune_in_tagline;

    private String embed;

    private String content;

    private String delve_channel_id;

    private String tune_in_tagline_central;

    private String og_tags;

    private String listing;

    private String show_header;
    private String featured_show;
    private String last_episode_date;
    private String original_air_date;
    private String synopsis;

    private String banner;

    private String show_external_url;
    private String number_of_seasons;
    private String programming_block_id;
    /**
     * Kept as a raw string; unlike SectionTag, this class applies no parsing, default or ordering
     * to priority.
     */
    private String priority;
    private String square_big;
    private String square_medium;
    private String square_small;
    private String name;
    /**
     * A single string, separate from the images list below; no accessor links the two.
     */
    private String image;

    private Feeds social;

    private List<Image> images;

    /**
     * Filled through the overriding setVideos; within this class it is read back only by toString.
     */
    private List<Video> videos;

    private List<TypedEntity> related;

    public Shows() {
        // Runs the TypedEntity no-argument constructor, exactly as the implicit call would.
        super();
    }

    public String getProgramming_block_id ()
    {
        return programming_block_id;
    }

    public void setProgramming_block_id (String programming_block_id)
    {
        this.programming_block_id = programming_block_id;
    }

    public String getFeatured_show ()
    {
        return featured_show;
    }

    public void setFeatured_show (String featured_show)
    {
        this.featured_show = featured_show;
    }

    public String getMeta_keywords () {
        return this.meta_keywords;
    }
    public void setMeta_keywords (String meta_keywords) {
        this.meta_keywords = meta_keywords;
    }

    public String getHomepage_date() {
        return this.homepage_date;
    }
    public void setHomepage_date(String homepage_date) {
        this.homepage_date = homepage_date;
    }

    /**
     * square_big, square_medium and square_small are independent strings, with no fallback from
     * one size to another.
     */
    public String getSquare_big ()
    {
        return square_big;
    }

    public void setSquare_big (String square_big)
    {
        this.square_big = square_big;
    }

    public String getSquare_medium () {
        return this.square_medium;
    }

    public void setSquare_medium (String square_medium) {
        this.square_medium = square_medium;
    }

    public String getNumber_of_seasons ()
    {
        return number_of_seasons;
    }

    public void setNumber_of_seasons (String number_of_seasons)
    {
        this.number_of_seasons = number_of_seasons;
    }

    public Feeds getSocial ()
    {
        return social;
    }

    public void setSocial (Feeds social)
    {
        this.social = social;
    }

    public String getPriority ()
    {
        return priority;
    }

    public void setPriority (String priority)
    {
        this.priority = priority;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getTwitter_accounts ()
    {
        return twitter_accounts;
    }

    public void setTwitter_accounts (String twitter_accounts)
    {
        this.twitter_accounts = twitter_accounts;
    }

    public String getApi ()
    {
        return api;
    }

    public void setApi (String api)
    {
        this.api = api;
    }

    public String getSynopsis ()
    {
        return synopsis;
    }

    public void setSynopsis (String synopsis)
    {
        this.synopsis = synopsis;
    }

    public String getBanner ()
    {
        return banner;
    }

    public void setBanner (String banner)
    {
        this.banner = banner;
    }

    public String getLive ()
    {
        return live;
    }

    public void setLive (String live)
    {
        this.live = live;
    }

    public String getShow_external_url ()
    {
        return show_external_url;
    }

    public void setShow_external_url (String show_external_url)
    {
        this.show_external_url = show_external_url;
    }



    public String  getSquare_small () {
        return this.square_small;
    }
    public void setSquare_small (String square_small) {
        this.square_small = square_small;
    }

    /**
     * Overrides TypedEntity.setVideos without calling super, so the list lives only in this
     * class's videos field and the superclass method's own effect is skipped. The reference is
     * stored as given, so later changes to that list show here.
     */
    @Override
    public void setVideos (List<Video> videos) {
        this.videos = videos;
    }

    public String getShow_category_id ()
    {
        return show_category_id;
    }

    public void setShow_category_id (String show_category_id) {
        this.show_category_id = show_category_id;
    }

    public String getNumber_of_episodes ()
    {
        return number_of_episodes;
    }

    public void setNumber_of_episodes (String number_of_episodes)
    {
        this.number_of_episodes = number_of_episodes;
    }

    public String getTakeover_header ()
    {
        return takeover_header;
    }

    public void setTakeover_header (String takeover_header)
    {
        this.takeover_header = takeover_header;
    }

    public String getTune_in_tagline ()
    {
        return tune_in_tagline;
    }

    public void setTune_in_tagline (String tune_in_tagline)
    {
        this.tune_in_tagline = tune_in_tagline;
    }

    public String getAlpha_name () {
        return this.alpha_name;
    }

    public void setAlpha_name (String alpha_name) {
        this.alpha_name = alpha_name;
    }

    public String getEmbed ()
    {
        return embed;
    }

    public void setEmbed (String embed)
    {
        this.embed = embed;
    }

    public String getContent ()
    {
        return content;
    }

    public void setContent (String content)
    {
        this.content = content;
    }

    public String getDelve_channel_id ()
    {
        return delve_channel_id;
    }

    public void setDelve_channel_id (String delve_channel_id)
    {
        this.delve_channel_id = delve_channel_id;
    }

    public String getTune_in_tagline_central () {
        return this.tune_in_tagline_central;
    }
    public void setTune_in_tagline_central (String tune_in_tagline_central) {
        this.tune_in_tagline_central = tune_in_tagline_central;
    }

    public String getMeta_description () {
        return this.meta_description;
    }
    public void setMeta_description (String meta_description) {
        this.meta_description = meta_description;
    }

    public String getOg_tags ()
    {
        return og_tags;
    }

    public void setOg_tags (String og_tags)
    {
        this.og_tags = og_tags;
    }

    public String getListing ()
    {
        return listing;
    }

    public void setListing (String listing)
    {
        this.listing = listing;
    }

    public String getShow_header ()
    {
        return show_header;
    }

    public void setShow_header (String show_header)
    {
        this.show_header = show_header;
    }


    public String getLast_episode_date () {
        return this.last_episode_date;
    }
    public void setLast_episode_date (String last_episode_date) {
        this.last_episode_date = last_episode_date;
    }

    public String getOriginal_air_date () {
        return this.original_air_date;
    }
    public void setOriginal_air_date (String original_air_date) {
        this.original_air_date = original_air_date;
    }

    /**
     * Returns the image string, not an Image object, unlike Articles.getImage(String), which looks
     * one up by key.
     */
    public String  getImage ()
    {
        return image;
    }

    public void setImage (String image) {
        this.image = image;
    }

    /**
     * Builds a one-line dump labelled "ClassPojo" by string concatenation. Null fields print as
     * "null", and social, related and videos print through their own toString, so a long related
     * list makes a long string. The images list and the image string are not part of the output.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [programming_block_id = "+programming_block_id+", featured_show = "+featured_show+", meta_keywords = "+meta_keywords+", homepage_date = "+homepage_date+", square_big = "+square_big+" square_medium = "+square_medium+", related = "+related+", number_of_seasons = "+number_of_seasons+", social = "+social+", priority = "+priority+", name = "+name+", twitter_accounts = "+twitter_accounts+", api = "+api+", synopsis = "+synopsis+", banner = "+banner+", live = "+live+", show_external_url = "+show_external_url+", square_small = "+square_small+", videos = "+videos+", show_category_id = "+show_category_id+", number_of_episodes = "+number_of_episodes+", takeover_header = "+takeover_header+", tune_in_tagline = "+tune_in_tagline+", alpha_name = "+alpha_name+", embed = "+embed+", content = "+content+", delve_channel_id = "+delve_channel_id+", tune_in_tagline_central = "+tune_in_tagline_central+", meta_description = "+meta_description+", og_tags = "+og_tags+", listing = "+listing+", show_header = "+show_header+", last_episode_date = "+last_episode_date+", original_air_date = "+original_air_date+"]";
    }
}
