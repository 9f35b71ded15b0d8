/*
 * Runs one network probe against an address and port on a worker thread. caseId chooses between an
 * HTTP measurement and a TCP handshake measurement in SpeedtestHelper. Both calls take the same
 * address, host, port, timeout and latch, and they differ only in the metric type.
 */
package com.lorvodex.net.measurement;

import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;

public final class SpeedProbeTask implements Runnable {
    public final int caseId;
    public final InetAddress address;
    public final String host;
    public final int port;
    public final int timeout;
    /**
     * Declared as the common SpeedMetric but cast in run(). Case 0 needs an HttpMetric and every
     * other caseId needs a TcpHandshakeMetric, and a metric of the other kind throws
     * ClassCastException.
     */
    public final SpeedMetric metric;
    public final CountDownLatch latch;

    /**
     * The case number is the last argument, after the latch.
     */
    public SpeedProbeTask(InetAddress inetAddress, String str, int i, int i2, SpeedMetric speedMetric, CountDownLatch countDownLatch, int i3) {
        this.caseId = i3;
        this.address = inetAddress;
        this.host = str;
        this.port = i;
        this.timeout = i2;
        this.metric = speedMetric;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                SpeedtestHelper.measureHttp(this.address, this.host, this.port, this.timeout, (HttpMetric) this.metric, this.latch);
                return;
            // Any caseId other than 0, for example 1 or -1, selects the TCP handshake probe.
            default:
                SpeedtestHelper.measureTcpHandshake(this.address, this.host, this.port, this.timeout, (TcpHandshakeMetric) this.metric, this.latch);
                return;
        }
    }
}
