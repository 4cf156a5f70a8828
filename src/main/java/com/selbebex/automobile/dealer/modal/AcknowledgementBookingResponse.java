/*
 * Empty BaseResponse subtype; all its data is inherited.
 */
package com.selbebex.automobile.dealer.modal;

public class AcknowledgementBookingResponse extends BaseResponse
{

}
