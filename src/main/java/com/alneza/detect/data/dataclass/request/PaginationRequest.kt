/*
 * Bare page number and page size pair, with no defaults and no bounds checks.
 */
package com.alneza.detect.data.dataclass.request

data class PaginationRequest(
        val pageNum: Int,
        val pageSize: Int)
