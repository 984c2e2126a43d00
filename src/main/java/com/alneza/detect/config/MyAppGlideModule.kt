/*
 * Marks an empty AppGlideModule with @GlideModule, so Glide's annotation processor generates the
 * app's Glide API.
 */
package com.alneza.detect.config

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule() {
}
