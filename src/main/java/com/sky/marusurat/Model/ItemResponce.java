/*
 * Gson model of a response whose data array holds Slider entries; without a data key, getData
 * returns null.
 */
package com.sky.marusurat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the slider list.
 */
public class ItemResponce {
    @SerializedName("data")
    @Expose
    private List<Slider> data;

    /**
     * @return The data
     */
    public List<Slider> getData() {
        return data;
    }
}
