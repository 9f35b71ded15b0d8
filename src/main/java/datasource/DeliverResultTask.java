/*
 * Carries one notification decided at dispatch time and calls the matching subscriber callback
 * when the executor runs it. Failure takes precedence over cancellation; otherwise the subscriber
 * gets onNewResult, and onProgressUpdate is never invoked here.
 */
package datasource;

public final class DeliverResultTask implements Runnable {
    public final AbstractDataSource dataSource;
    public final boolean isFailure;
    public final DataSubscriber subscriber;
    public final boolean isCancellation;

    public DeliverResultTask(AbstractDataSource dataSource, boolean z, DataSubscriber dataSubscriber, boolean z4) {
        this.dataSource = dataSource;
        this.isFailure = z;
        this.subscriber = dataSubscriber;
        this.isCancellation = z4;
    }

    @Override
    public final void run() {
        boolean z = this.isFailure;
        AbstractDataSource abstractDataSource = this.dataSource;
        DataSubscriber dataSubscriber = this.subscriber;
        // The flags were fixed at construction, so the callback reflects the source's state at
        // dispatch, not at run time.
        if (z) {
            dataSubscriber.onFailure(abstractDataSource);
            return;
        }
        if (this.isCancellation) {
            dataSubscriber.onCancellation(abstractDataSource);
        } else {
            dataSubscriber.onNewResult(abstractDataSource);
        }
    }
}
