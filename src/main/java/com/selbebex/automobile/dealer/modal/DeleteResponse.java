/*
 * Empty subclass of BaseResponse; it adds no fields or behaviour.
 */
package com.selbebex.automobile.dealer.modal;

public class DeleteResponse extends BaseResponse {
}
