// Stand-in for the Etop VIN OCR SDK (vendor SDK, not served by any registry). There is no
// recognition kernel here; the licence check stays in force and refuses without a licence.
package com.etop.vin;

import android.content.Context;

import com.etop.utils.StreamUtil;

import java.io.File;

public class VINAPI {
    public static final int ERR_LICENSE_FILE_MISSING = -10601;
    public static final int ERR_LICENSE_INVALID = -10602;

    private static VINAPI instance;
    private int recogParam;

    private VINAPI() {
    }

    public static synchronized VINAPI getVinInstance() {
        if (instance == null) {
            instance = new VINAPI();
        }
        return instance;
    }

    public int initVinKernal(Context context) {
        File[] licences = context == null ? null
                : StreamUtil.getLicenseDir(context).listFiles((dir, name) -> name.endsWith(".lic"));
        if (licences == null || licences.length == 0) {
            return ERR_LICENSE_FILE_MISSING;
        }
        // No licence can be verified without the vendor's kernel.
        return ERR_LICENSE_INVALID;
    }

    public void VinSetRecogParam(int param) {
        recogParam = param;
    }

    public void releaseKernal() {
        // Nothing is loaded without a licence.
    }
}
