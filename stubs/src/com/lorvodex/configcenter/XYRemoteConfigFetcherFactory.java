// Stand-in for the maker's config-center SDK (com.lorvodex.configcenter), which no registry serves: the SDK asks the
// app's factory for its fetcher. Called members only.
package com.lorvodex.configcenter;

public interface XYRemoteConfigFetcherFactory {
    XYRemoteConfigFetcher create();
}
