/*
 * Holds one slider entry that Gson parses from the web service JSON, with each field bound to its
 * snake_case key and read or written through plain getters and setters.
 */
package com.sky.marusurat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {
    @SerializedName("slider_image")
    @Expose
    private String sliderImage;

    @SerializedName("slider_link")
    @Expose
    private String sliderLink;

    @SerializedName("image_path")
    @Expose
    private String imagePath;

    /**
     * @return The sliderImage
     */
    public String getSliderImage() {
        return sliderImage;
    }

    /**
     * @param sliderImage The slider_image
     */
    public void setSliderImage(String sliderImage) {
        this.sliderImage = sliderImage;
    }

    /**
     * @return The sliderLink
     */
    public String getSliderLink() {
        return sliderLink;
    }

    /**
     * @param sliderLink The slider_link
     */
    public void setSliderLink(String sliderLink) {
        this.sliderLink = sliderLink;
    }

    /**
     * @return The imagePath
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @param imagePath The image_path
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
