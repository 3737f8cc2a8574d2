/*
 * Public String fields for a share: a title, a description, an image URL and a link URL.
 */
package com.bririvan.fcassistant.bean;

public class ShareMsg {
    public String share_title;
    public String share_desc;
    public String share_image_url;
    public String share_url;
}
