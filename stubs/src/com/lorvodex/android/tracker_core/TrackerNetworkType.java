// Stand-in for the maker's event-tracker SDK (com.lorvodex.android.tracker_core), which no registry serves.
package com.lorvodex.android.tracker_core;

public enum TrackerNetworkType {
    WIFI,
    MOBILE
}
