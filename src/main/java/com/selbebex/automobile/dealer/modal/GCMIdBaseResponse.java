/*
 * Empty subclass of BaseResponse, adding no fields or methods.
 */
package com.selbebex.automobile.dealer.modal;

public class GCMIdBaseResponse extends BaseResponse {
}
