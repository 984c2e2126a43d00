package com.alneza.detect.ui.detect

import com.google.gson.reflect.TypeToken
import com.alneza.detect.data.dataclass.AuditRemarkResponse

/**
 * 报告审核备注的 Gson TypeToken。
 */
class AuditRemarkTypeToken : TypeToken<AuditRemarkResponse>()
