package com.selbebex.automobile.dealer.modal;

import java.io.Serializable;

/**
 * A row of the ratings list shown by RatingsAdapter. No screen reads a member of it yet; the
 * ratings that the app shows come from DealerBooking.
 */
public class Rating implements Serializable {
}
