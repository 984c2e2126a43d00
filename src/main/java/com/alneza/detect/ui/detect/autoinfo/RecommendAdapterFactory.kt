/*
 * Function object that returns a new RecommendModelsAdapter every time it is invoked.
 */
package com.alneza.detect.ui.detect.autoinfo

import com.alneza.detect.ui.detect.adapter.RecommendModelsAdapter

object RecommendAdapterFactory : () -> RecommendModelsAdapter {
    override fun invoke(): RecommendModelsAdapter {
        return RecommendModelsAdapter()
    }
}
