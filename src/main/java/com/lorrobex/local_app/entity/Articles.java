/*
 * Holds one content item as a TypedEntity. Most of its text, image, video, author and navigation
 * values are plain strings with paired accessors. A few methods derive values instead of returning
 * a field: getImage and getLargestImage search the images list, and hasVideo combines the video id
 * with the Video object. getTitle and getDisplayTitle fill each other in when one is empty and
 * write the copied value back, so the first read decides what later reads return. Some values have
 * two accessor names or two similar fields, noted where they are declared.
 */
package com.lorrobex.local_app.entity;

import com.lorrobex.local_app.gson.AttributesDeserializer;

import java.io.Serializable;
import java.util.List;

public class Articles extends TypedEntity implements Serializable, AttributesDeserializer.PostProcessable {

    /**
     * Fixed stream identifier for Java serialization; a serialized stream written with a different
     * value fails to deserialize into this class.
     */
    private static final long serialVersionUID = -3498727053241709831L;
    /**
     * video_id is read and written through both getVideo_id/setVideo_id and getVideoId/setVideoId,
     * so either pair changes the same value; contentId here is a separate field from content_id
     * below.
     */
    private String body, subtitle,start_date, tile_image,excerpt,description,og_image,video_id,contentId, next, prev, api;

    private String displayTitle;

    /**
     * displayDescription is separate from display_description; getDisplayDescription and
     * getDisplay_description never read each other's field.
     */
    private String displayDescription;
    private String author_created;
    private String parent_id;
    private String partner_image;
    private String shows;
    private String content;
    private String content_id;
    /**
     * author holds the structured Author and authorString is an independent text value; neither
     * accessor derives one from the other.
     */
    private Author author;
    private String authorString;
    private String thumbnail_image;
    private String icon, listtype, origUrl, published, title, display_description, related_image, display_header, active;
    /**
     * Starts as null, not an empty list, so code iterating getTags must handle null until setTags
     * runs.
     */
    private List<String> tags = null;
    private List<Image> images;
    /**
     * video and mainVideo are kept apart, and only video is checked by hasVideo.
     */
    private Video video, mainVideo;
    private String generated_body;
    private String see_also;
    private String trending_image;
    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public Video getMainVideo() {
        return mainVideo;
    }

    public void setMainVideo(Video mainVideo) {
        this.mainVideo = mainVideo;
    }

    public String getVideoId() {
        return video_id;
    }

    public void setVideoId(String video_id) {
        this.video_id = video_id;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getAuthorString() {
        return authorString;
    }

    public void setAuthorString(String authorString) {
        this.authorString = authorString;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
    public String getTrending_image() {
        return trending_image;
    }

    public void setTrending_image(String trending_image) {
        this.trending_image = trending_image;
    }
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Returns the first image whose key equals the argument, without consulting the image's size
     * field. Returns null when the list is null or no key matches. equals is called on each key in
     * turn, so each image reached must carry a key.
     */
    public Image getImage(String size) {
        if(images != null) {
            for(Image image : images) {
                if(image.getKey().equals(size)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * With no images, falls back to og_image wrapped in a new Image that has only its url set, so
     * its area counts as zero; with no og_image either, returns null.
     */
    public Image getLargestImage() {
        if(images == null || images.isEmpty()) {
            if (og_image != null) {
                Image image = new Image();
                image.setUrl(og_image);
                return image;
            }
            return null;
        }
        // Keeps the image with the largest width times height and skips images whose area is not
        // positive; ties keep the earlier image because the comparison is strict. Example: 640x360
        // gives 230400 and 1280x720 gives 921600, so the 1280x720 image wins. If every image has
        // area zero, the result is null and og_image is not tried.
        Image largest = null;
        for(Image image : images) {
            if(image.getMultipliedDimension() > 0 && (largest == null || image.getMultipliedDimension() > largest.getMultipliedDimension())) {
                largest = image;
            }
        }
        return largest;
    }

    public String getSee_also() {
        return this.see_also;
    }

    public void setSee_also(String see_also) {
        this.see_also = see_also;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getGenerated_body() {
        return generated_body;
    }

    public void setGenerated_body(String generated_body) {
        this.generated_body = generated_body;
    }

    public String getTile_image() {
        return tile_image;
    }

    public void setTile_image(String tile_image) {
        this.tile_image = tile_image;
    }

    public String getOg_image() {
        return og_image;
    }

    public void setOg_image(String og_image) {
        this.og_image = og_image;
    }

    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public void setThumbnail_image(String thumbnail_image) {
        this.thumbnail_image = thumbnail_image;
    }

    public String getAuthor_created() {
        return author_created;
    }

    public void setAuthor_created(String author_created) {
        this.author_created = author_created;
    }

    public String getParent_id () {
        return this.parent_id;
    }
    public void setParent_id(String parent_id) {this.parent_id = parent_id; }

    public String getExcerpt () {
        return excerpt;
    }
    public void setExcerpt(String excerpt) {this.excerpt = excerpt; }

    public String getPartner_image () {
        return this.partner_image;
    }
    public void setPartner_image(String partner_image) {this.partner_image = partner_image; }

    public String getShows() {
        return shows;
    }

    public void setShows(String shows) {
        this.shows = shows;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_id () {
        return content_id;
    }

    public void setContent_id (String content_id) { this.content_id = content_id; }

    public String getSubtitle () {
        return this.subtitle;
    }

    public void setSubtitle (String subtitle) { this.subtitle = subtitle; }

    public String getDisplay_description () {
        return display_description;
    }

    public void setDisplay_description(String display_description) { this.display_description = display_description; }

    public String getRelated_image () {
        return related_image;
    }

    public void setRelated_image(String related_image) { this.related_image = related_image; }

    public String getDisplay_header () {
        return display_header;
    }

    public void setDisplay_header (String display_header) { this.display_header = display_header; }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayDescription() {
        return this.displayDescription;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public String getDisplayTitle() {
        // A null or empty displayTitle is replaced by title and stored, so a later setTitle does
        // not change what this returns; if title is also missing, title is returned as it is,
        // possibly null.
        if (displayTitle == null || displayTitle.isEmpty()) {
            displayTitle = title;
        }
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getListtype() {
        return this.listtype;
    }

    public void setListtype(String listtype) {
        this.listtype = listtype;
    }

    public String getOrigUrl() {
        return this.origUrl;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getPublished() {
        return this.published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        // Mirror of getDisplayTitle. Example: title null and displayTitle "Weather" make this
        // return "Weather", and it keeps returning "Weather" even after a later setDisplayTitle.
        if (title == null || title.isEmpty()) {
            title = displayTitle;
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNext() {
        return this.next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrev() {
        return this.prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public String getApi() {return this.api;}
    public void setApi(String api) {this.api = api;}

    public boolean hasVideo() {
        // Example: an id of "0" with no Video gives false, while an id of "0" with a Video set
        // gives true; mainVideo plays no part.
        return (getVideoId() != null && !getVideoId().isEmpty() && !getVideoId().equals("0")) || getVideo() != null;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public void postProcess() {

    }
}
