/*
 * Adds no fields, so a parsed instance holds only what BaseResponse declares.
 */
package com.selbebex.automobile.dealer.modal;

public class UpdateStatusResponse extends BaseResponse {
}
