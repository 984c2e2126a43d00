/*
 * Shows the record photos of the detect order whose id is read from MMKV in a three-column grid,
 * and keeps a remark of up to 500 characters. Photos come from the server, from a list saved
 * locally, or back from CameraRecordPhotoActivity. Any photo with a local file but no photoUrl is
 * uploaded to OSS. Each finished upload writes the remote path into the matching adapter item and
 * saves the list again under "detect_record_photo_" plus the order id. The finish button checks
 * that photos and uploads are complete, then stores the remark, photo JSON and count in the
 * CarDetectRecord kept in MMKV.
 */
package com.alneza.detect.ui.detect.autodtect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.RecordPhoto
import com.alneza.detect.databinding.ActivityRecordPhotoBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.oss.OssService
import com.alneza.detect.ui.detect.adapter.RecordPhotoAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.getValue
import com.alneza.detect.util.setTitleBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class RecordPhotoActivity : Hilt_RecordPhotoActivity() {

    @Inject
    lateinit var detectService: DetectService

    internal lateinit var editRemark: EditText

    /**
     * Read lazily on first use from the MMKV key "detectId". It is null if MMKV or the key is
     * missing. Every service call asserts it with !!, so the id has to be stored before this
     * screen starts.
     */
    internal val detectOrderId by lazy { DetectApp.mmkv?.decodeString("detectId") }

    /**
     * Holds the photos followed by at most one add slot. A slot is added only while the list has
     * fewer than 9 items, so the grid holds at most 9 items.
     */
    internal val mAdapter = RecordPhotoAdapter()

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires.
     * On RESULT_OK the grid is replaced by the list returned under KEY_RESULT, and an add slot is
     * appended when the list is short. For example, 5 photos returned give 6 items, and 9 returned
     * give 9 items with no slot. Any other result code leaves the grid and MMKV untouched.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val list = arrayListOf<RecordPhoto>()
                it.data?.getParcelableArrayListExtra<RecordPhoto>(KEY_RESULT)
                    ?.let {
                        list.addAll(it)
                    }
                if (list.size < 9) {
                    list.add(RecordPhoto())
                }
                mAdapter.setDiffNewData(list)
                // Each photo with a local file but no photoUrl is uploaded. When the upload
                // finishes, the photo is found in mAdapter.data by its local path.
                list.forEach { item ->
                    if (item.photoUrl.isNullOrEmpty() && !item.localUrl.isNullOrEmpty()) {
                        uploadImg(item.localUrl!!)
                    }
                }
                DetectApp.mmkv?.encode(
                    "detect_record_photo_" + detectOrderId, Gson().toJson(list.filter {
                        it.position != -1
                    })
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRecordPhotoBinding.inflate(layoutInflater)

        editRemark = binding.editRemark

        // Three columns, so a full set of 9 fills three rows.
        binding.rvPhoto.layoutManager = GridLayoutManager(this, 3)
        binding.rvPhoto.adapter = mAdapter
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<RecordPhoto>() {
            override fun areItemsTheSame(oldItem: RecordPhoto, newItem: RecordPhoto) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: RecordPhoto, newItem: RecordPhoto) =
                oldItem == newItem
        })
        // The saved record is read first, so its remark takes priority. The server's photoDesc is
        // used only when no record is stored. The grid first shows the server photos plus a slot.
        // If locally saved photos exist, it then becomes server photos, saved photos, then the
        // slot. For example, 2 server and 3 saved photos give 6 items. This path applies no 9-item
        // check.
        lifecycleScope.launchWhenCreated {
            val record =
                DetectApp.mmkv?.decodeString(KEY_DETECT_RECORD + detectOrderId)?.parseJson(
                    CarDetectRecord::class.java
                )
            binding.editRemark.setText(record?.remark)
            val filingPhoto = detectService.getFilingPhoto(detectOrderId!!)
            val photoList = filingPhoto.photoList
            if (record == null) binding.editRemark.setText(filingPhoto.photoDesc)
            mAdapter.setDiffNewData((photoList + listOf(RecordPhoto())).toMutableList())
            val list = DetectApp.mmkv?.decodeString("detect_record_photo_" + detectOrderId)
                ?.parseArray<RecordPhoto>()
            // Sets the counter from the remark text that was just loaded, for example "42/500".
            binding.tvInputCountRecordPhoto.text = "${binding.editRemark.length()}/500"
            if (!list.isNullOrEmpty()) {
                mAdapter.setDiffNewData((photoList + list + listOf(RecordPhoto())).toMutableList())
            }
        }
        mAdapter.addChildClickViewIds(R.id.iv_photo)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // After the removal, every photo still lacking a photoUrl has its upload started
                // again. A slot is re-added only if the last item is a photo and fewer than 9
                // items remain. For example, removing one of 9 photos leaves 8, so a slot is
                // appended and the grid is back to 9 items.
                R.id.iv_close_layout -> {
                    mAdapter.removeAt(position)
                    mAdapter.data.forEach { item ->
                        if (item.photoUrl.isNullOrEmpty() && !item.localUrl.isNullOrEmpty()) {
                            uploadImg(item.localUrl!!)
                        }
                    }
                    if (mAdapter.itemCount < 9 && mAdapter.data.last().position != -1) {
                        mAdapter.addData(RecordPhoto())
                    }
                    // Saving after each removal keeps MMKV in step with the grid, minus the add
                    // slot.
                    val objectToSave = mAdapter.data.filter {
                        it.position != -1
                    }
                    DetectApp.mmkv?.encode("detect_record_photo_" + detectOrderId, objectToSave.toJson())
                }
                R.id.iv_photo -> {
                    // This is -1 when the grid is full and has no add slot. In that case
                    // the tapped photo's position is sent instead (the add slot, when present, is passed along as the empty slot).
                    val position1 = mAdapter.data.indexOfFirst { it.position == -1 }
                    // A copy of the adapter list is passed, so the camera screen works on its own
                    // list. The grid changes only through the result callback.
                    val mData =
                        ArrayList(mAdapter.data)
                    activityResult.launch(
                        CameraRecordPhotoActivity.newIntent(
                            this, mData,
                            if (position1 == -1) position else position1
                        )
                    )
                }
                // For the four scan types, the matching removal in ScanDrivingIdActivity runs
                // first. Its callback then reloads the server photos. If the server returns none,
                // the grid is left unchanged. Otherwise the grid shows only the server photos plus
                // a slot. Any other type does nothing.
                R.id.img_show -> {
                    when (mAdapter.getItem(position).type) {
                        RecordPhotoType.RemoveScanOwner -> {
                            ScanDrivingIdActivity.removeOwner(this) {
                                lifecycleScope.launch {
                                    val list = detectService.getFilingPhoto(detectOrderId!!).photoList
                                    if (list.isNotEmpty()) {
                                        mAdapter.setDiffNewData((list + listOf(RecordPhoto())).toMutableList())
                                    }
                                }
                            }
                        }
                        RecordPhotoType.RemoveScanDriver -> {
                            ScanDrivingIdActivity.removeDriver(this) {
                                lifecycleScope.launch {
                                    val list = detectService.getFilingPhoto(detectOrderId!!).photoList
                                    if (list.isNotEmpty()) {
                                        mAdapter.setDiffNewData((list + listOf(RecordPhoto())).toMutableList())
                                    }
                                }
                            }
                        }
                        RecordPhotoType.RemoveScanRegister -> {
                            ScanDrivingIdActivity.removeRegister(this) {
                                lifecycleScope.launch {
                                    val list = detectService.getFilingPhoto(detectOrderId!!).photoList
                                    if (list.isNotEmpty()) {
                                        mAdapter.setDiffNewData((list + listOf(RecordPhoto())).toMutableList())
                                    }
                                }
                            }
                        }
                        RecordPhotoType.RemoveScanTransit -> {
                            ScanDrivingIdActivity.removeTransit(this) {
                                lifecycleScope.launch {
                                    val list = detectService.getFilingPhoto(detectOrderId!!).photoList
                                    if (list.isNotEmpty()) {
                                        mAdapter.setDiffNewData((list + listOf(RecordPhoto())).toMutableList())
                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        // Repeated taps within the FastClickUtil window are ignored.
        binding.btnNext.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }

            saveData()
        }

        val tvInputCountRecordPhoto = binding.tvInputCountRecordPhoto
        val editRemark = binding.editRemark
        listenerInputWordNum(tvInputCountRecordPhoto, editRemark)

        // The views come from the inflated binding, so they are wired before the content view is
        // set.
        setContentView(binding.root)

        // Back from the title bar finishes without calling saveData. Photos are already in MMKV
        // from each change, but the remark is not stored into the record this way.
        setTitleBar(getString(R.string.title_record_photo)) {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setTitleBar
            }

            finish()
        }
    }

    /**
     * 点完成的时候，保存关键的信息，避免未上传完整
     */
    private fun saveData() {
        // The checks run in order. No photos but a remark: ask for photos. No photos and no
        // remark: close without saving. Any local photo still without a photoUrl: ask the user to
        // retry later. Only when all three pass is the record written.
        if (mAdapter.data.filter { it.position != -1 }.isEmpty() && !editRemark.getValue()
                .isNullOrEmpty()
        ) {
            ToastUtils.showShort("请上传补充照片")
            return
        }

        if (mAdapter.data.filter { it.position != -1 }
                .isEmpty() && editRemark.getValue().isNullOrEmpty()) {
            finish()
            return
        }
        if (mAdapter.data.filter { !it.localUrl.isNullOrEmpty() && it.photoUrl.isNullOrEmpty() }
                .isNotEmpty()) {
            ToastUtils.showShort("有图片未上传完，请稍后重试")
            return
        }

        lifecycleScope.launch {
            val record =
                DetectApp.mmkv?.decodeString(KEY_DETECT_RECORD + detectOrderId)?.parseJson(
                    CarDetectRecord::class.java
                )
            // The fields are updated only when a record already exists in MMKV.
            record?.run {
                this.remark = editRemark.getValue()
                this.recordPhotos =
                    this@RecordPhotoActivity.mAdapter.data.filter { it.position != -1 }.toJson()
                // Stored as a string. For example, 4 photos plus the slot give "4".
                this.recordPhotoCount =
                    this@RecordPhotoActivity.mAdapter.data.filter { it.position != -1 }.size.toString()
                this.isCompletedRecordPhoto =
                    this@RecordPhotoActivity.mAdapter.data.all { it.photoUrl != null }
            }
            DetectApp.mmkv?.encode(KEY_DETECT_RECORD + detectOrderId, record?.toJson())
            collectSavedPhotos()
        }
    }

    /**
     * 上传oss
     *
     * @param localPhoto url
     */
    private fun uploadImg(localPhoto: String) {
        // Each call creates its own OssService. onFailure does nothing, so a failed upload leaves
        // photoUrl empty, and saveData keeps refusing until a later upload of that file succeeds.
        val mOssService = OssService(this)
        mOssService.setmOssCompletedCallback(object : OssService.OSSCallback {

            override fun onFailure(errorCode: String?) {
            }

            override fun onSuccessListener(path: String) {
                // The photo is looked up by its local path in the adapter data as it is when the
                // upload finishes. A photo removed in the meantime is skipped.
                mAdapter.data.firstOrNull { it.localUrl == localPhoto }?.photoUrl = path
                // Saved again after every successful upload, so a reopened screen gets the remote
                // paths.
                val objectToSave = mAdapter.data.filter { it.position != -1 }
                DetectApp.mmkv?.encode("detect_record_photo_" + detectOrderId, objectToSave.toJson())
            }
        })
        mOssService.asyncPutImage(File(localPhoto))
    }

    /**
     * 监听字符数
     */
    private fun listenerInputWordNum(counter: TextView, et: EditText) {

        // Both the counter and the trimming below use this limit.
        val wordLimit = 500 //限制的字数
        et.addTextChangedListener(object : TextWatcher {
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            private var enteredWords: Int = 0
            private var enterWords: CharSequence? = null

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                // enteredWords holds the remaining count, so the counter shows the current length.
                // For example, 120 characters give 380 remaining and the text "120/500".
                enteredWords = wordLimit - s.length
                // 显示已输入字数
                counter.text = (wordLimit - enteredWords).toString() + "/" + wordLimit
                // 记录光标
                selectionStart = et.selectionStart
                // The cursor is captured before trimming, because the removed character is the one
                // just before it.
                selectionEnd = et.selectionEnd

                // 限制最大输入字数
                if (enterWords!!.length > wordLimit) {
                    // 删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd   // 保存删除字符时的光标位置
                    // Both the delete and this setText notify this watcher again, so the
                    // one-character removal repeats while the text is still over the limit.
                    et.setText(s)
                    et.setSelection(tempSelection)    // 设置光标此时的位置为刚才光标的位置
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }
        })
    }

    companion object {
        /**
         * Extra key under which the returned photo list is read in the result callback.
         */
        const val KEY_RESULT = "result"
    }
}
