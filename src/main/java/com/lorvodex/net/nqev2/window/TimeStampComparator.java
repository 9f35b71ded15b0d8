/*
 * Adapts NQESlidingWindow$queue$2.compareTimeStamps to the raw Comparator interface by casting
 * both arguments to NQETimeStampEntity, so a non-null element of any other type throws
 * ClassCastException.
 */
package com.lorvodex.net.nqev2.window;

import com.lorvodex.net.nqev2.entities.NQETimeStampEntity;

import java.util.Comparator;

public final class TimeStampComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return NQESlidingWindow$queue$2.compareTimeStamps((NQETimeStampEntity) obj, (NQETimeStampEntity) obj2);
    }
}
