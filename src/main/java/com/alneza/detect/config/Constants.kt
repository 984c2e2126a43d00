/*
 * Shared top-level values for the app: preference and cache key strings, a database file name, a
 * photo extension, aspect ratios, timeouts, animation and paging values, and the storage
 * permissions requested together as one array.
 */
package com.alneza.detect.config

import android.Manifest

const val TYPE_VIDEO = "video"
const val TYPE_IMAGE = "img"
const val KEY_SEARCH_HISTORY = "search_history"

const val KEY_USER_INFO = "user_info"
const val KEY_USERNAME = "username"
const val KEY_PASSWORD = "password"
const val KEY_TOKEN = "token"
const val KEY_DATA = "data"

/**
 * This is a mutable list, so any caller that changes it changes it for every other reader of these
 * three keys.
 */
val LOGIN_STATUS_LIST = mutableListOf(KEY_USER_INFO, KEY_PASSWORD, KEY_TOKEN)

const val KEY_ONLINE = "online_detect"

const val KEY_REJECT_REMARK = "reject_remark"

const val KEY_VIN = "vin"
const val KEY_LOCATION = "location"

const val DATABASE_NAME = "detect.db"
const val PHOTO_EXTENSION = ".jpg"

val permission_main = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
/**
 * Both operands are Double literals, so this is about 1.333 rather than integer 1; likewise 16.0 /
 * 9.0 is about 1.778.
 */
const val RATIO_4_3_VALUE = 4.0 / 3.0 // 3:4 4:3
const val RATIO_16_9_VALUE = 16.0 / 9.0

const val TIMEOUT = 20000 //超时时间

const val READ_TIMEOUT = "READ_TIMEOUT"

const val WRITE_TIMEOUT = "WRITE_TIMEOUT"

const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
const val KEY_AGREE_PROTOCOL = "is_agree_protocol"

const val TO_QA = "https://m.qa-portal.example/qa/"

const val KEY_DETECT = "detectId"
const val KEY_COMPONENT_DETECT = "componentDetect"
const val KEY_COMPONENT_PHOTO_CACHE = "detect_component_photo_"
const val KEY_BASE_PHOTO_CACHE = "detect_base_photo_"
const val KEY_PAINT_FILM = "detect_paint_film_"
const val KEY_RECORD_PHOTO_CACHE = "detect_record_photo_"

/**
 * The L suffix makes these Long values rather than Int.
 */
const val ANIMATION_FAST_MILLIS = 50L
const val ANIMATION_SLOW_MILLIS = 100L

const val PAGE_SIZE = 20
const val NAMESPACE_JSSDK = "guanghui"

const val WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID"
