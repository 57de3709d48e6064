/*
 * Gson model of the like answer. The count arrives as a JSON string, so getLike returns text such
 * as "121", not a number.
 */
package com.sky.marusurat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the like count of one product.
 */
public class LikeResponce {
    @SerializedName("like")
    @Expose
    private String like;

    /**
     * @return The like count
     */
    public String getLike() {
        return like;
    }
}
