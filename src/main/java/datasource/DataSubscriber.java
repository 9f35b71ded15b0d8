/*
 * Callbacks a source delivers on the executor chosen at subscription.
 */
package datasource;

public interface DataSubscriber<T> {
    void onCancellation(DataSource dataSource);

    void onFailure(DataSource dataSource);

    void onNewResult(DataSource dataSource);

    void onProgressUpdate(DataSource dataSource);
}
