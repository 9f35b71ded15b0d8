/*
 * Walks a cache directory tree and deletes what the storage object does not account for, with
 * rootFound carrying state between callbacks. b sets the flag on entering the storage's c
 * directory. Inside it, a keeps files that have an entry and are not temporary, plus temporary
 * files that are still recent. c deletes directories other than the storage's a while the flag is
 * clear, and clears the flag on leaving c.
 */
package app.cache;

import com.facebook.cache.disk.c_2;
import com.facebook.cache.disk.k;

import java.io.File;

public final class DiskCacheFileVisitor implements U1.a_2 {
    public Object cache;

    public boolean rootFound;

    @Override
    public void a(File file) {
        if (this.rootFound) {
            c_2 storage = (c_2) cache;
            k entry = c_2.a(storage, file);
            if (entry != null) {
                String type = (String) entry.b;
                if (type != ".tmp") {
                    T2.a_2.f(type == ".cnt");
                    return;
                }
                // keep temp files that are still recent
                if (file.lastModified() > System.currentTimeMillis() - c_2.f) {
                    return;
                }
            }
        }
        // Reached for every file visited while rootFound is false, for files with no entry, and
        // for temporary files older than the c_2.f window.
        file.delete();
    }

    @Override
    public void c(File file) {
        if (!((c_2) cache).a.equals(file) && !this.rootFound) {
            file.delete();
        }
        if (this.rootFound && file.equals(((c_2) cache).c)) {
            this.rootFound = false;
        }
    }

    public DiskCacheFileVisitor(boolean rootFoundSoFar, String diskRootDirectory) {
        this.rootFound = rootFoundSoFar;
        this.cache = diskRootDirectory == null ? "" : diskRootDirectory;
    }
    @Override
    public void b(File file) {
        if (!this.rootFound && file.equals(((c_2) cache).c)) {
            this.rootFound = true;
        }
    }

    public DiskCacheFileVisitor() {
    }
}
