package com.lorvodex.service.plugin.remote;

/** A call to a plugin-process service that failed; the cause tells why. */
public class ServiceFailedException extends RuntimeException {
    public ServiceFailedException(Throwable cause) {
        super(cause);
    }
}
