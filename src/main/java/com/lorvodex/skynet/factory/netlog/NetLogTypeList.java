/*
 * Public static int codes that tag each net-log event type; the values are not ordered by meaning,
 * and since no field is final, code elsewhere can reassign them.
 */
package com.lorvodex.skynet.factory.netlog;

public class NetLogTypeList {

    public static int QUIC_SESSION_CLOSE = 291;
    public static int QUIC_SESSION_CLOSE_ON_ERROR = 247;
    public static int HOST_RESOLVER_SYSTEM_TASK = 17;
    public static int SSL_HANDSHAKE_ERROR = 59;
    public static int HOST_RESOLVE_IMPL_BUILT_IN_RESOLVE = 526;
    public static int XHS_SESSION_METRICS_STATISTIC = 527;
    public static int XHS_WEAK_CONNECTION = 528;
    public static int TCP_CONNECT = 40;
    public static int TCP_CONNECT_ATTEMPT = 41;
}
