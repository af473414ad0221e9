/*
 * Static tests that the picture-cache scan applies to a path or a file. They cover a picture by
 * extension or by its first bytes, a name with no extension, a protected folder, and the size
 * limit.
 */
package raldemex;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** File tests of the picture-cache scan: picture by name or by header bytes, protected folders. */
public class PicFileUtil {
    public static final String[] PIC_EXTENSIONS = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"};
    /** Folders holding the user's own photos or chats; never scanned, never cleaned. */
    public static final String[] WHITE_LIST = {"/dcim", "/pictures", "/camera", "/tencent", "/weixin"};
    /** Pictures up to this size count as cache thumbnails. */
    public static final long COLLECT_MAX_SIZE = 20 * 1024;

    public static boolean isPicFile(String path) {
        if (path == null) {
            return false;
        }
        // Matching ignores case, so photo.JPG counts.
        String lower = path.toLowerCase();
        for (String ext : PIC_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNoExtentFile(String name) {
        // lastIndexOf <= 0 accepts names with no dot or only a leading dot. For example, cache and
        // .nomedia give true, a.jpg gives false, and null and empty give false.
        return name != null && !name.isEmpty() && name.lastIndexOf('.') <= 0;
    }

    public static boolean isPicFileByFileHeader(String path) {
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            // One read of up to 12 bytes. An empty file returns -1 and an unreadable one lands in
            // the catch; both end in false.
            read = in.read(head);
        } catch (Exception e) {
            return false;
        }
        // Checks the standard JPEG, PNG, GIF, RIFF/WEBP and BMP signatures in turn, each after
        // confirming that enough bytes were read.
        if (read >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return true; // jpeg
        }
        if (read >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return true;
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return true;
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return true;
        }
        return read >= 2 && head[0] == 'B' && head[1] == 'M';
    }

    public static boolean whiteListFile(String path) {
        if (path == null) {
            // A null path counts as protected, so it is skipped.
            return true;
        }
        String lower = path.toLowerCase();
        for (String word : WHITE_LIST) {
            // This is a substring test anywhere in the lowercased path, so /sdcard/DCIM/x.jpg
            // matches, and so does a folder named /dcim_old.
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCollectPicFile(File file) {
        // Accepts regular files of 1 to 20480 bytes; empty files and folders are excluded.
        return file != null && file.isFile() && file.length() > 0 && file.length() <= COLLECT_MAX_SIZE;
    }
}
