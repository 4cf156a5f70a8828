/*
 * Empty subclass of BaseResponse with its own type name.
 */
package com.selbebex.automobile.dealer.modal;

public class EditBookingResponse extends BaseResponse {

}
