/*
 * Accepts only names ending in .cr, such as crash-12345.cr, for listCrashReports.
 */
package com.jalvedex.app;

import java.io.File;
import java.io.FilenameFilter;

class CrashReportFilter implements FilenameFilter {
    final CrashHandler crashHandler;

    CrashReportFilter(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cr");
    }

}
