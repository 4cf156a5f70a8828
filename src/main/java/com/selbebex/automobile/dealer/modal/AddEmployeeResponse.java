/*
 * Response class whose fields all come from BaseResponse.
 */
package com.selbebex.automobile.dealer.modal;

public class AddEmployeeResponse extends BaseResponse
{
}
