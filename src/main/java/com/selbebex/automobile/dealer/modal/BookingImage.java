package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One stage image of a booking. It is Serializable because BookingImageListResponse, which holds
 * it, is passed whole as an extra.
 */
public class BookingImage implements Serializable {

    /**
     * Sent back as "booking_status_image_id" when the image is deleted.
     */
    @SerializedName("image_id")
    private int imageId;

    /**
     * A path relative to the image base URL (Utils.getBaseImageUrl), which the adapters prepend.
     */
    @SerializedName("image_path")
    private String imagePath;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
