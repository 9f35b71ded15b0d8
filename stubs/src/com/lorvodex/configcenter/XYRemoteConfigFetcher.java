// Stand-in for the maker's config-center SDK (com.lorvodex.configcenter), which no registry serves: the fetcher type
// the SDK asks the app for, with the callback the app's fetch answers. Called members only.
package com.lorvodex.configcenter;

import java.util.Map;

public interface XYRemoteConfigFetcher {
    interface Callback {
        /** The changed switches; a deleted key maps to null. */
        void onSuccess(Map<String, String> configs);

        void onFailure(Throwable error, int requestId);
    }
}
