/*
 * Captures the AuditRemarkResponse type so Gson can deserialize that generic response.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.google.gson.reflect.TypeToken
import com.alneza.detect.data.dataclass.AuditRemarkResponse

class AuditRemarkTypeToken : TypeToken<AuditRemarkResponse>()
