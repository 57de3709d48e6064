/*
 * Top-level Gson model of the category and product list answers: data holds the entries and
 * image_path the folder URL of their pictures, which MainActivity passes on as the PATH extra.
 */
package com.sky.marusurat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a list response: the entries and the folder URL of their pictures.
 */
public class Example {
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    /**
     * @return The data
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * @return The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }
}
