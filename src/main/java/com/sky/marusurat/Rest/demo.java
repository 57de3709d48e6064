/*
 * Gson model of the inquiry answer. The flag is kept as the JSON string, so it must be compared as
 * text, and a response without success leaves it null.
 */
package com.sky.marusurat.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the inquiry response: "1" when it was stored, "0" when not.
 */
public class demo {
    @SerializedName("success")
    @Expose
    private String success;

    /**
     * @return The success flag
     */
    public String getSuccess() {
        return success;
    }
}
