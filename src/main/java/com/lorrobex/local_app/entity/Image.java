/*
 * Describes one image by key, size label, url and a dimensions string, and turns that string into
 * a Point so images can be compared by area. The Point is filled eagerly by postProcess or lazily
 * on the first getMultipliedDimension call. A Point supplied through setDimensionPoint is used as
 * is, without parsing.
 */
package com.lorrobex.local_app.entity;

import android.graphics.Point;

import com.lorrobex.local_app.gson.AttributesDeserializer;

public class Image implements AttributesDeserializer.PostProcessable {

    private String size, key, url, dimensions;
    private Object priority;
    private Point dimensionPoint;

    public Point getDimensionPoint() {
        return this.dimensionPoint;
    }

    public void setDimensionPoint(Point dimensionPoint) {
        this.dimensionPoint = dimensionPoint;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDimensions() {
        return this.dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public Object getPriority() {
        return this.priority;
    }

    public void setPriority(Object priority) {
        this.priority = priority;
    }

    public int getMultipliedDimension() {
        if (dimensions != null && dimensionPoint == null) {
            // Parses a "WIDTHxHEIGHT" string only while no Point exists, then caches it. Example:
            // "1280 x 720" splits on lowercase x into "1280 " and " 720", which trim to 1280 and
            // 720 and give 921600. A missing part or a non-integer part throws instead.
            String[] dimensionArray = dimensions.split("x");
            dimensionPoint = new Point();
            dimensionPoint.x = Integer.parseInt(dimensionArray[0].trim());
            dimensionPoint.y = Integer.parseInt(dimensionArray[1].trim());
        }
        // images without known dimensions count as empty
        if (dimensionPoint == null) {
            return 0;
        }
        return dimensionPoint.x * dimensionPoint.y;
    }

    @Override
    public void postProcess() {
        // Re-parses on every call even when a Point already exists, replacing one set through
        // setDimensionPoint.
        if (dimensions != null) {
            String[] dimensionArray = dimensions.split("x");
            dimensionPoint = new Point();
            dimensionPoint.x = Integer.parseInt(dimensionArray[0].trim());
            dimensionPoint.y = Integer.parseInt(dimensionArray[1].trim());
        }
    }
}
