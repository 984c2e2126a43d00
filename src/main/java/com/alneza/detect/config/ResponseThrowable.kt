/*
 * Exception with an Int code and a message. The values come either from an ERROR entry's key and
 * value or are passed in directly, and the optional cause is handed to Exception.
 */
package com.alneza.detect.config

class ResponseThrowable : Exception {
    var code = 0
    var errMsg: String? = null

    constructor(error: ERROR, e: Throwable? = null) : super(e) {
        code = error.key
        errMsg = error.value
    }

    constructor(code: Int, msg: String?, e: Throwable? = null) : super(e) {
        this.code = code
        errMsg = msg
    }
}
