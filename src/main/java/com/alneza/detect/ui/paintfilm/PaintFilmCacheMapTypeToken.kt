/*
 * Gson type token for a nullable map from string keys to nullable cache entities.
 */
package com.alneza.detect.ui.paintfilm

import com.google.gson.reflect.TypeToken
import com.alneza.detect.data.dataclass.PaintFilmDetectCacheEntity

class PaintFilmCacheMapTypeToken : TypeToken<Map<String?, PaintFilmDetectCacheEntity?>?>()
