package com.android.framework.utils;

/**
 * Shared constant values of the framework.
 */
public class Constants {

    public static final String EMPTY = "";

    private Constants() {
    }
}
