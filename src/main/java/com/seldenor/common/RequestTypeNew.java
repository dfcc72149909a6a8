/*
 * Codes run consecutively from 1500, so each one stays distinct.
 */
package com.seldenor.common;

/** Request codes of the view-model calls. */
public class RequestTypeNew {
    public static final int REQUEST_UPDATE = 1500;
    public static final int GET_TRUST_BADGES_NEW = 1501;
}
