/*
 * Holds one product id with no setter; DatabaseHandler uses it both as insert input and as each
 * result row.
 */
package com.sky.marusurat.Model;

/**
 * One favourite row: the id of the stored product.
 */
public class Pojo {
    private String productId;

    public Pojo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
