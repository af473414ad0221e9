/*
 * Groups plain Files, their DocumentItem entries and a total size that starts at zero.
 */
package app.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public  class FileBatch{
    public final List<File> files = new ArrayList<>();
    public final List<DocumentItem> items = new ArrayList<>();
    public Long totalSize = 0L;
}
