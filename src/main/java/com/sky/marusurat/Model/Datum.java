/*
 * Gson fills these fields by the JSON keys in the annotations. The one class serves both the
 * category list (cat_id, cat_name) and the product list (product_id, product_name, product_image),
 * and a field whose key is absent from a response stays null.
 */
package com.sky.marusurat.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of a list response: a category or a product of one.
 */
public class Datum {
    @SerializedName("cat_id")
    @Expose
    private String catId;

    @SerializedName("cat_name")
    @Expose
    private String catName;

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("product_image")
    @Expose
    private String productImage;

    /**
     * @return The catId
     */
    public String getCatId() {
        return catId;
    }

    /**
     * @return The catName
     */
    public String getCatName() {
        return catName;
    }

    /**
     * @return The productId, a decimal number
     */
    public String getProductId() {
        return productId;
    }

    /**
     * @return The productName
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @return The productImage, a file name under the response's image_path
     */
    public String getProductImage() {
        return productImage;
    }
}
