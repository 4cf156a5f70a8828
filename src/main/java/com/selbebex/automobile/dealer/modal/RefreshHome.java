/*
 * Empty class with no fields or methods; its instances carry only their type.
 */
package com.selbebex.automobile.dealer.modal;

public class RefreshHome {
}
