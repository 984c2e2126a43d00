/*
 * Stand-in for the device's media store (the "media" provider), which this host lacks: a picture saved through
 * MediaStore (the QR code) becomes a file under the device's Pictures folder and a row of an SQLite table shaped
 * like the platform's "files" table, so a gallery (the picture picker) finds it with its own queries and opens it.
 * Like the platform's scanner, a query first reads the size and bounds of files written since. The camera roll
 * starts with one photo of the device's camera (ShadowImageCapture's frame).
 */
package com.alneza.detect.stub.device

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Gives the device its media store, for the start (the tests need none), with one photo its camera took in the
 * camera roll, as a phone's gallery holds photos to pick.
 */
fun addMediaStore() {
    Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
        put(FileColumns.DISPLAY_NAME, "IMG_0001.jpg")
        put(FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/")
    })!!
    resolver.openOutputStream(photo)!!.use { ImageIO.write(cameraFrame(), "jpg", it) }
}

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT, " +
                "mime_type TEXT, media_type INTEGER, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, " +
                "_size INTEGER DEFAULT 0, width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, " +
                "orientation INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0)"
        )
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        val mime = row.getAsString(FileColumns.MIME_TYPE) ?: "image/jpeg"
        val dir = Environment.getExternalStoragePublicDirectory(
            row.getAsString(FileColumns.RELATIVE_PATH)?.trimEnd('/') ?: Environment.DIRECTORY_PICTURES
        ).apply { mkdirs() }
        val name = row.getAsString(FileColumns.DISPLAY_NAME) ?: "IMG_${System.currentTimeMillis()}.jpg"
        val now = System.currentTimeMillis() / 1000
        row.put(FileColumns.DATA, File(dir, name).path)
        row.put(FileColumns.DISPLAY_NAME, name)
        row.put(FileColumns.MIME_TYPE, mime)
        row.put(FileColumns.MEDIA_TYPE, if (mime.startsWith("video/")) FileColumns.MEDIA_TYPE_VIDEO else FileColumns.MEDIA_TYPE_IMAGE)
        row.put(FileColumns.BUCKET_ID, dir.path.lowercase().hashCode())
        row.put(FileColumns.BUCKET_DISPLAY_NAME, dir.name)
        row.put(FileColumns.DATE_ADDED, now)
        row.put(FileColumns.DATE_MODIFIED, now)
        return ContentUris.withAppendedId(uri, db.insertOrThrow("files", null, row))
    }

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val args = queryArgs ?: Bundle.EMPTY
        return rows(
            uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
            args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)
        )
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        rows(uri, projection, selection, selectionArgs, sortOrder, null)

    private fun rows(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, limit: String?): Cursor {
        scan()
        val (where, whereArgs) = where(uri, selection, selectionArgs)
        return db.query("files", projection, where, whereArgs, null, null, sortOrder, limit)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, whereArgs) = where(uri, selection, selectionArgs)
        return db.update("files", values, where, whereArgs)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, whereArgs) = where(uri, selection, selectionArgs)
        return db.delete("files", where, whereArgs)
    }

    override fun getType(uri: Uri): String? = db.rawQuery("SELECT mime_type FROM files WHERE _id = ?", arrayOf(uri.lastPathSegment))
        .use { if (it.moveToFirst()) it.getString(0) else null }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = db.rawQuery("SELECT _data FROM files WHERE _id = ?", arrayOf(ContentUris.parseId(uri).toString()))
            .use { if (it.moveToFirst()) it.getString(0) else throw java.io.FileNotFoundException(uri.toString()) }
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /** The rows a collection (images, video, files) or one item's address stands for, within the selection. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>?> {
        val segments = uri.pathSegments
        val own = when {
            segments.lastOrNull()?.toLongOrNull() != null -> "_id = ?" to segments.last()
            "images" in segments -> "media_type = ?" to FileColumns.MEDIA_TYPE_IMAGE.toString()
            "video" in segments -> "media_type = ?" to FileColumns.MEDIA_TYPE_VIDEO.toString()
            else -> null
        }
        val where = listOfNotNull(own?.first, selection?.takeIf { it.isNotBlank() }?.let { "($it)" }).joinToString(" AND ")
        val args = listOfNotNull(own?.second) + selectionArgs.orEmpty()
        return (where.ifEmpty { null }) to args.toTypedArray().takeIf { it.isNotEmpty() }
    }

    /** Reads the size and picture bounds of files written since they were added. */
    private fun scan() {
        db.rawQuery("SELECT _id, _data FROM files WHERE _size = 0", null).use { rows ->
            while (rows.moveToNext()) {
                val file = File(rows.getString(1))
                if (file.length() == 0L) continue
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.path, bounds)
                db.update("files", ContentValues().apply {
                    put(FileColumns.SIZE, file.length())
                    put(FileColumns.WIDTH, bounds.outWidth.coerceAtLeast(0))
                    put(FileColumns.HEIGHT, bounds.outHeight.coerceAtLeast(0))
                }, "_id = ?", arrayOf(rows.getLong(0).toString()))
            }
        }
    }
}
