/*
 * Callbacks for a File being added, changed or removed, one method per event.
 */
package files;

import java.io.File;

public interface FileListener {
    void onFileAdded(File file);

    void onFileChanged(File file);

    void onFileRemoved(File file);
}
