package app.clean.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.clean.ui2.ApkInfo;
import app.util2.DeviceUtils2;

/**
 * Lists the apps the user installed (system apps and this app left out). Before the privacy
 * agreement nothing is read and the list is empty.
 */
public class ApkInfoScanner {
    public List<ApkInfo> saveApkInfoToDB(Context context) {
        List<ApkInfo> apps = DeviceUtils2.getAllAppWhithOutSystemApp(context);
        // Callers always get a list, never null, even when the device read returned nothing.
        return apps == null ? new ArrayList<ApkInfo>() : apps;
    }
}
