/*
 * Extends ListenerHolder with a count, a timestamp and a size.
 */
package com.lorvodex.tiny.internal;

public class RecordHeader extends ListenerHolder {
    public int count;
    public long timestamp;
    public int size;
}
