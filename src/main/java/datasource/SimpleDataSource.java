/*
 * Concrete AbstractDataSource with the default behaviour, whose closeResult releases nothing.
 */
package datasource;

public final class SimpleDataSource<T> extends AbstractDataSource<T> {
}
