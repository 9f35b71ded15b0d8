/*
 * Integer constants naming request kinds, with the annotation kept only at source level.
 */
package com.lorvodex.xyimage.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestType {

    int UNKNOWN = -1;

    int DISPLAY = 0;

    int FETCH = 1;

    int PREFETCH = 2;
}
