package com.seldenor.common;

/** Request codes of the view-model calls. */
public class RequestTypeNew {
    public static final int REQUEST_UPDATE = 1500;
}
