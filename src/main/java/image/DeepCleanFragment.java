package image;

import app.util2.FileSizeFormatter;

/**
 * The clean screens' name for FileSizeFormatter: formatSize, getValue and getUnit are inherited.
 */
public class DeepCleanFragment extends FileSizeFormatter {
}
