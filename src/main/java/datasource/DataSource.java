/*
 * Read-and-close contract handed to subscriber callbacks.
 */
package datasource;

public interface DataSource<T> {
    boolean hasResult();

    boolean close();

    Object getResult();
}
