/*
 * Wraps the single DealerBooking sent under booking_details, alongside the BaseResponse fields; it
 * is null when that key is absent.
 */
package com.selbebex.automobile.dealer.modal;

import com.google.gson.annotations.SerializedName;

public class BookingDetailsResponse extends BaseResponse
{
    @SerializedName("booking_details")
    private DealerBooking booking;

    public DealerBooking getBooking()
    {
        return booking;
    }

    public void setBooking(DealerBooking booking)
    {
        this.booking = booking;
    }
}
