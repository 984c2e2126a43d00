package com.alneza.detect.util

/**
 * The parts a LoadingHelper can show.
 */
enum class ViewType {
    TITLE
}
