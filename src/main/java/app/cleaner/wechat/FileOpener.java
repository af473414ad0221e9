package app.cleaner.wechat;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import android.webkit.MimeTypeMap;
import app.util2.DeviceUtils2;

import com.health.aimanager.ibook.R;

import java.io.File;
import java.util.ArrayList;

public class FileOpener {
    public static Dialog getOpenFileDialog() {
        return openFileDialog;
    }

    /**
     * Holds only the latest dialog built by viewFile, so a later call replaces it;
     * openFileWithIntent dismisses it after every launch attempt, even one not started from the
     * dialog.
     */
    public static Dialog openFileDialog;
    public Dialog localDialog;

    /**
     * Updated with the type the user picked in the dialog just before that open is attempted.
     */
    public static String lastMimeType = "*/*";

    public static void openFile(String mimeType, Context context, String path) {
        openFileWithIntent(mimeType, context, path);
    }

    public static void openFile(Context context, File file) {
        openFileWithIntent(getMimeType(file.getAbsolutePath()), context, file.getAbsolutePath());
    }

    public static String getMimeType(String filePath) {
        int dotPosition = filePath.lastIndexOf('.');
        if (dotPosition == -1) {
            return "*/*";
        }
        String extension = filePath.substring(dotPosition + 1, filePath.length()).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Applied after the map lookup, so this extension always gets this type whatever the map
        // returns.
        if (extension.equals("mtz")) {
            mime = "application/miui-mtz";
        }
        // 如果无法直接打开，就跳出软件列表给用户选择
        if (mime == null) {
            mime = "*/*";
        }
        return mime;
    }

    public static void openFileWithIntent(String mimeType, Context context, String path) {
        File file = new File(path);
        // A missing file returns at once, with no toast and without dismissing the dialog.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        /* 设置intent的file与MimeType */
        // Android 7.0 以上使用这个
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared by the app, and getUriForFile throws
            // IllegalArgumentException for a file outside that provider's configured paths.
            Uri contentUri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", file);
            // setFlags replaces all flags, so it must come before addFlags or the read grant would
            // be erased. NEW_TASK lets a non-activity context start the viewer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, mimeType);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "找不到相关应用的软件打开...", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not a viewer was found, closing the chooser dialog either way.
        if (openFileDialog != null) {
            openFileDialog.dismiss();
        }
    }

    /**
     * 打开文件时对应的mime得到兼容处理
     */
    public static void viewFile(final Context context, final String filePath) {
        String mimeType = getMimeType(filePath);
        // Only an unknown type opens the chooser dialog.
        if (TextUtils.isEmpty(mimeType) || TextUtils.equals(mimeType, "*/*")) {
            openFileDialog = new Dialog(context);
            openFileDialog.setContentView(R.layout.wxmanager_select_openfile_5);
            openFileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView textTv = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_text_5);
            TextView musicTv = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_music_5);
            TextView videoTv = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_video_5);
            TextView picTv = (TextView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_pic_5);
            ImageView closeImg = (ImageView) openFileDialog.findViewById(R.id.wxmanager_layoutid_select_cancle_img_5);
            // Goes through the static dialog, so it closes whichever dialog viewFile created last.
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FileOpener.getOpenFileDialog() != null) {
                        FileOpener.getOpenFileDialog().dismiss();
                    }
                }
            });
            textTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastMimeType = "text/plain";
                    openFile("text/plain", context, filePath);
                }
            });
            musicTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastMimeType = "audio/*";
                    openFile("audio/*", context, filePath);
                }
            });
            videoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastMimeType = "video/*";
                    openFile("video/*", context, filePath);
                }
            });
            picTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastMimeType = "image/*";
                    openFile("image/*", context, filePath);
                }
            });
            openFileDialog.show();
        } else {
            // Unlike openFileWithIntent, this path does not check that the file exists, catches
            // any exception, and leaves the dialog open.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // Like openFileWithIntent, Android 7.0 and above use a content URI with a temporary grant.
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", new File(filePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            intent.setDataAndType(uri, mimeType);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "没有打开相关应用的软件...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a share intent for the items that are not hidden, taking each file path from subtitle
     * and the MIME type from title. Returns null for an empty list or when every item is hidden.
     */
    public static Intent buildSendFile(ArrayList<WxManagerScanItem> data) {
        ArrayList<Uri> uris = new ArrayList<>();

        String type = "*/*";
        for (WxManagerScanItem item : data) {
            if (item.hidden) continue;
            File f = new File(item.subtitle);
            type = getMimeType(item.title);
            uris.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f)
                    : Uri.fromFile(f));
        }

        if (uris.size() == 0) return null;
        boolean sendMultiFile = uris.size() > 1;
        final Intent intent = new Intent(sendMultiFile ? Intent.ACTION_SEND_MULTIPLE
                : Intent.ACTION_SEND);
        // The read grant lets the receiving app open the content URIs built above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (sendMultiFile) {
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        return intent;
    }
}
