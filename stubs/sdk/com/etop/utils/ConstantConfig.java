// Stand-in for the Etop VIN OCR SDK: the texts of the kernel's error codes.
package com.etop.utils;

import com.etop.vin.VINAPI;

public class ConstantConfig {

    public static String getErrorInfo(int code) {
        switch (code) {
            case 0:
                return "success";
            case VINAPI.ERR_LICENSE_FILE_MISSING:
                return "licence file not found";
            case VINAPI.ERR_LICENSE_INVALID:
                return "licence not valid";
            default:
                return "unknown error " + code;
        }
    }
}
