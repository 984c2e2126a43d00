/*
 * Minimal pair of a model code and its model name, both strings.
 */
package com.alneza.detect.data.dataclass

data class RecommendModelsEntity(
    val modelCode: String,
    val modelName: String
)
