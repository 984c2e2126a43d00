// Stand-in for the Etop VIN OCR SDK: copies a licence or model file from the app's assets into
// the directory the kernel reads.
package com.etop.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    public static File getLicenseDir(Context context) {
        File dir = new File(context.getFilesDir(), "etop");
        dir.mkdirs();
        return dir;
    }

    public static void initLicenseFile(Context context, String fileName) {
        if (context == null) {
            return;
        }
        File target = new File(getLicenseDir(context), fileName);
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
        }
    }
}
