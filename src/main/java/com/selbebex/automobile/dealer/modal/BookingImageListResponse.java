/*
 * Response listing a booking's status images from status_image_list, with a completion flag.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingImageListResponse extends BaseResponse
{
    @SerializedName("status_image_list")
    private List<BookingImage> imageList;

    /**
     * Unannotated, so Gson reads the JSON key isCompleted; stays false when the key is missing.
     */
    private boolean isCompleted;

    public List<BookingImage> getImageList()
    {
        return imageList;
    }

    public void setImageList(List<BookingImage> imageList)
    {
        this.imageList = imageList;
    }


    public boolean isCompleted()
    {
        return isCompleted;
    }


    public void setCompleted(boolean completed)
    {
        isCompleted = completed;
    }
}
