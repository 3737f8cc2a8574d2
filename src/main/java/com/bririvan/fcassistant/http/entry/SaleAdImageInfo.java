package com.bririvan.fcassistant.http.entry;

/**
 * An image of a sale ad; status 0, 1 or 2 as set by the admin review.
 */
public class SaleAdImageInfo {
    private int id;
    private String img_url;
    private int status;

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getStatus() {
        return status;
    }
}
