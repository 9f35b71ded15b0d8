package com.lorvodex.tiny.internal;

public class ZipWriteOptions extends BaseRequest {

    public boolean enabled;

    public ZipWriteOptions() {
        setVersion(Level2.recordSize);
    }
}
