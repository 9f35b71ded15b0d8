/*
 * Sends FilenameFilter.accept to one of three static checks, chosen by the mode fixed at
 * construction, so one class can serve as several directory-listing filters.
 */
package com.lorvodex.rocketboost.utils;

import com.reyun.solar.engine.utils.SolarEngineFileLogger;

import java.io.File;
import java.io.FilenameFilter;

public final class FilenameFilterAdapter implements FilenameFilter {
    public final int mode;

    public FilenameFilterAdapter(int i) {
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (mode) {
            case 0:
                return ThreadUtils.filterFile(file, str);
            case 1:
                return SolarEngineFileLogger.c(file, str);
            // Every mode other than 0 and 1, negative ones included, lands here.
            default:
                return SolarEngineFileLogger.d(file, str);
        }
    }
}
