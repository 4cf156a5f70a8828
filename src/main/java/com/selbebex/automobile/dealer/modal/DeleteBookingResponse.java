/*
 * Empty subclass of BaseResponse, giving this reply its own type.
 */
package com.selbebex.automobile.dealer.modal;

public class DeleteBookingResponse extends BaseResponse {
}
