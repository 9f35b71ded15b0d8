/*
 * Public static int codes that tag each kind of net-log source; the values are not sequential and,
 * lacking final, can be reassigned at runtime.
 */
package com.lorvodex.skynet.factory.netlog;

public class NetLogSourceTypeList {

    public static int URL_REQUEST = 1;
    public static int HOST_RESOLVE_IMPL_JOB = 11;
    public static int SSL_CONNECT_JOB = 5;
    public static int TRANSPORT_CONNECT_JOB = 6;
    public static int SOCKET = 7;
    public static int HTTP2_SESSION = 8;
    public static int QUIC_SESSION = 10;
    public static int QUIC_STREAM_FACTORY_JOB = 25;
    public static int CONNECT_JOB = 87;
}
