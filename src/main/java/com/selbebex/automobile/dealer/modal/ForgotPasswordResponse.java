/*
 * Empty subclass of BaseResponse; nothing is added to it.
 */
package com.selbebex.automobile.dealer.modal;

public class ForgotPasswordResponse extends BaseResponse {
}
