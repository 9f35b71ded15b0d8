package app.sse;

public final class DefaultNetworkState extends FetchResult {
    /**
     * One shared instance. The class adds no state of its own.
     */
    public static final DefaultNetworkState instance = new DefaultNetworkState();
}
