/*
 * Adapts DataSubscriber callbacks into two abstract hooks and closes the data source once a
 * terminal callback has been handled, even when the hook throws.
 */
package datasource;

public abstract class BaseDataSubscriber<T> implements DataSubscriber<T> {
    @Override
    public void onCancellation(DataSource dataSource) {
    }

    @Override
    public void onFailure(DataSource dataSource) {
        // The finally block closes the source even if onFailureImpl throws.
        try {
            onFailureImpl(dataSource);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void onNewResult(DataSource dataSource) {
        // Assumes an AbstractDataSource; any other DataSource fails here with ClassCastException.
        AbstractDataSource<T> dataSource2 = (AbstractDataSource<T>) dataSource;
        // Read before the hook, so an intermediate result never closes the source; only a result
        // delivered once finished does.
        boolean isFinished = dataSource2.isFinished();
        try {
            onNewResultImpl(dataSource2);
        } finally {
            if (isFinished) {
                dataSource2.close();
            }
        }
    }

    @Override
    public void onProgressUpdate(DataSource dataSource) {
    }

    public abstract void onFailureImpl(DataSource dataSource);

    public abstract void onNewResultImpl(DataSource dataSource);
}
