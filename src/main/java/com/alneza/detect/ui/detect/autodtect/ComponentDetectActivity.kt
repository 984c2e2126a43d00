/*
 * Shows and edits one check item picked from a list of component categories: its defects with one
 * chosen degree each, up to three photos, one video and a remark. initData loads the item at
 * categoryPosition and position, taking its state from an MMKV JSON entry keyed by order id and
 * check item code when one exists, and from the item itself otherwise. Defect taps, photo results,
 * upload completions, video changes and back each rewrite that entry through saveCache. Local
 * photos are uploaded to OSS, and the object key becomes their mediaUrl. changeNextComponent steps
 * through the items and reloads the same views, and leaving returns the list and both indices.
 */
package com.alneza.detect.ui.detect.autodtect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.base.CustomHeaderAdapter
import com.alneza.detect.data.dataclass.ComponentCheckResponse
import com.alneza.detect.data.dataclass.ComponentDetectRequest
import com.alneza.detect.data.dataclass.ComponentMedia
import com.alneza.detect.data.dataclass.Defect
import com.alneza.detect.databinding.ActivityComponentDetectBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.oss.OssService
import com.alneza.detect.ui.BrowserPictureActivity
import com.alneza.detect.ui.detect.adapter.ComponentDefectCategoryAdapter
import com.alneza.detect.ui.detect.adapter.ComponentPhotoAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.LoadingHelper
import com.alneza.detect.util.ViewType
import com.alneza.detect.util.clearValue
import com.alneza.detect.util.convertEtValue
import com.alneza.detect.util.getValue
import com.alneza.detect.util.setTitleBar
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 部件检测界面
 */
@AndroidEntryPoint
class ComponentDetectActivity : Hilt_ComponentDetectActivity() {

    /**
     * Keys shared with the caller. The category and item indices and KEY_RESULT are also read back
     * from the result that onBackPressed sets.
     */
    companion object {
        const val KEY_CATEGORY_POSITION = "categoryPosition"
        const val KEY_POSITION = "position"
        const val KEY_RESULT = "result"
        private const val KEY_DATA = "data"
        /**
         * Packs the full category list together with the indices of the category and the check
         * item to open. initData indexes componentList with both values, so they must point inside
         * the list.
         */
        fun newIntent(
            mContext: Context,
            data: List<ComponentCheckResponse>,
            categoryPosition: Int,
            position: Int
        ): Intent {
            return Intent(mContext, ComponentDetectActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelableArrayList(KEY_DATA, ArrayList(data))
                    putInt(KEY_CATEGORY_POSITION, categoryPosition)
                    putInt(KEY_POSITION, position)
                }
                putExtras(bundle)
            }
        }
    }

    /**
     * Injected by Hilt before onCreate runs.
     */
    @Inject
    lateinit var detectService: DetectService
    /**
     * Holds the full category list. Each category's checkItemList holds the check items, and each
     * check item's checkItemList holds its defects.
     */
    internal lateinit var componentList: List<ComponentCheckResponse>
    /**
     * This is the directionCode of the item on screen. It is part of the cache key and is sent as
     * the code in the cached request.
     */
    internal lateinit var checkItemCode: String
    internal var position = 0
    internal var categoryPosition = 0

    private lateinit var loadingHelper: LoadingHelper
    private lateinit var rvCategory: RecyclerView //缺陷项容器
    internal lateinit var video1: ImageView
    internal lateinit var video1Clear: ImageView
    internal lateinit var llAddVideo: LinearLayout
    internal lateinit var ivPlay: ImageView
    internal lateinit var editRemark: EditText
    private lateinit var scrollView: NestedScrollView
    private lateinit var tvPaintFilmValue: TextView

    /**
     * Holds the single video of the current item, with mediaType 2. When it carries neither a URL
     * nor a local path, it means there is no video.
     */
    internal lateinit var video: ComponentMedia

    internal val categoryAdapter by lazy {
        ComponentDefectCategoryAdapter()
    }

    internal val mAdapter by lazy {
        ComponentPhotoAdapter()
    }

    /**
     * The order id is read from the launching intent. It names the MMKV file and is also part of
     * every cache key.
     */
    internal val detectOrderId by lazy {
        intent.getStringExtra(ARouterKey.DETECT_ORDER_ID)
    }

    /**
     * Opens one MMKV file per order in multi-process mode. Each check item then has its own key
     * inside that file.
     */
    internal val componentMMKV by lazy {
        MMKV.mmkvWithID("componentDetect$detectOrderId", MMKV.MULTI_PROCESS_MODE, null)
    }

    /**
     * The views are bound and the listeners are set before initData runs, because initData writes
     * to these fields and adapters straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityComponentDetectBinding.inflate(layoutInflater)
        rvCategory = binding.rvCategory
        video1 = binding.video1
        video1Clear = binding.ivDelVideo1
        llAddVideo = binding.llAddVideo
        ivPlay = binding.ivPlay
        editRemark = binding.editRemark
        scrollView = binding.scrollView
        tvPaintFilmValue = binding.tvPaintFilmValue
        binding.rvCategory.apply {
            layoutManager = LinearLayoutManager(this@ComponentDetectActivity)
            adapter = categoryAdapter
        }
        binding.rvPhoto.apply {
            layoutManager = GridLayoutManager(this@ComponentDetectActivity, 3)
            adapter = mAdapter
        }
        // The indices read next select which entry of this list is shown.
        componentList = intent.getParcelableArrayListExtra<ComponentCheckResponse>(KEY_DATA)

        position = intent.getIntExtra(KEY_POSITION, 0)
        categoryPosition = intent.getIntExtra(KEY_CATEGORY_POSITION, 0)

        // Two entries count as the same item when the local path, remote URL and media type all
        // match. An entry whose upload has just filled mediaUrl therefore counts as a different
        // item.
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<ComponentMedia>() {
            override fun areItemsTheSame(oldItem: ComponentMedia, newItem: ComponentMedia): Boolean {
                return oldItem.localUrl == newItem.localUrl && oldItem.mediaUrl == newItem.mediaUrl && oldItem.mediaType == newItem.mediaType
            }

            override fun areContentsTheSame(
                oldItem: ComponentMedia,
                newItem: ComponentMedia
            ): Boolean {
                return oldItem == newItem
            }
        })

        // Any child click in the defect list persists the current chooseResult.
        categoryAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                saveCache()
            }
        })
        mAdapter.addChildClickViewIds(R.id.iv_photo)
        // Handles taps on the photo grid. An entry with position -1 is the add slot, and every
        // other entry is a real photo.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    with(mAdapter) {
                        removeAt(position)
                        // Once a photo is removed, two entries may remain with neither being the
                        // add slot. In that case an add slot is appended, so the grid keeps a way
                        // to add a photo.
                        if (data.size == 2 && !data.any { it.position == -1 }) {
                            mAdapter.addData(
                                ComponentMedia(
                                    position = -1
                                )
                            )
                        }
                    }
                    saveCache()
                }

                // Tapping the add slot opens the camera screen with the photos that already have a
                // local or remote address, plus the tapped index. Tapping a real photo opens the
                // picture browser instead.
                R.id.iv_photo ->
                    if (mAdapter.data[position].position == -1) {
                        //添加
                        with(mAdapter) {
                            val path = data.findLast { !it.localUrl.isNullOrEmpty() }
                            activityResult.launch(
                                CameraComponentActivity.newIntent(this@ComponentDetectActivity,
                                    data.filter { !it.localUrl.isNullOrEmpty() || !it.mediaUrl.isNullOrEmpty() },
                                    position)
                            )
                        }
                    } else {
                        val intent = Intent(this@ComponentDetectActivity, BrowserPictureActivity::class.java).apply {
                            val bundle = Bundle().apply {
                                putInt("currentItem", position)
                                // The browser gets every non-slot photo, using its local path when
                                // it has one and its remote URL otherwise. The tapped index is the
                                // start item.
                                putStringArrayList(
                                    "data",
                                    mAdapter.data.filter { it.position != -1 }
                                        .map { media -> if (media.localUrl.isNullOrEmpty()) media.mediaUrl else media.localUrl }
                                            .toMutableList() as ArrayList
                                )
                            }
                            putExtras(bundle)
                        }
                        startActivity(intent)
                    }
            }
        }

        // The visible clear button means a video is already set. In that case a tap does nothing,
        // and no new capture is started.
        binding.video1.setOnClickListener(View.OnClickListener {
            if (video1Clear.visibility == View.VISIBLE)
                return@OnClickListener
            videoResult.launch(CaptureVideoActivity.newIntent(this))
        })
        video1Clear.setOnClickListener(View.OnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@OnClickListener
            // Clearing replaces the video with an empty media entry. It also clears the remark
            // field before the cache is rewritten.
            video = ComponentMedia(mediaType = 2)
            binding.video1.setImageDrawable(null)
            clearValue(editRemark)
            with(binding) {
                video1Clear.visibility = View.GONE
                llAddVideo.visibility = View.VISIBLE
                ivPlay.visibility = View.GONE
            }
            saveCache()
        })

        binding.btnNext.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            saveData()
        }

        setContentView(binding.root)

        // The loading helper returned here is used by initData to set the title, so this call must
        // come before initData.
        loadingHelper = setTitleBar(
            this,
            getString(R.string.title_component_detect),
            View.OnClickListener {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@OnClickListener
                }
                onBackPressed()
            })

        initData()
    }

    /**
     * Also called by changeNextComponent. Because of that, every view and adapter is reset first,
     * so no data from the previous item is left behind.
     */
    private fun initData() {
        categoryAdapter.chooseResult.clear()
        mAdapter.setNewInstance(mutableListOf())
        video = ComponentMedia(mediaType = 2)
        video1.setImageDrawable(null)
        clearValue(editRemark)
        video1Clear.visibility = View.GONE
        llAddVideo.visibility = View.VISIBLE
        ivPlay.visibility = View.GONE
        // The category at categoryPosition must have a non-null checkItemList with an entry at
        // position. Otherwise the `!!` throws.
        val currentCheckItem = componentList[categoryPosition].checkItemList?.get(position)!!
        checkItemCode = currentCheckItem.directionCode
        if (currentCheckItem.paintfilmValue.isNullOrEmpty()) {
            tvPaintFilmValue.visibility = View.GONE
        } else {
            tvPaintFilmValue.visibility = View.VISIBLE
            tvPaintFilmValue.text = "漆膜数据:" + currentCheckItem.paintfilmValue
        }
        // This key must match the one written in saveCache, or cached edits are never read back.
        val json = componentMMKV?.decodeString("detect_component_photo_${detectOrderId}_${checkItemCode}")
        if (!json.isNullOrEmpty()) {
            //有数据 走缓存
            val bean = Gson().fromJson(json, ComponentDetectRequest::class.java)
            // A cached entry restores the chosen degree for each defect code.
            bean.run {
                this?.defectList?.let { categoryAdapter.chooseResult.putAll(it.associate { map ->
                    map.defectCode to map.degreeCode
                }) }
            }
        } else {
            //没有缓存 数据
            currentCheckItem.checkItemList?.forEach { it ->
                //默认选中已标记选中的程度
                val firstCheckItem = it.checkItemList?.find { it.selected == 1 }
                // Without a cache, each defect preselects the first degree whose selected flag is
                // 1. Defects with no such degree stay unchosen.
                if (firstCheckItem != null) {
                    categoryAdapter.chooseResult[it.directionCode] = firstCheckItem.directionCode
                }
            }
        }
        // The defects shown are always the check item's own list. Only the choices come from the
        // cache.
        categoryAdapter.setNewInstance(currentCheckItem.checkItemList?.toMutableList())
        val list = mutableListOf<ComponentMedia>()
        //取出图片和视频
        val all =
            if (json.isNullOrEmpty()) currentCheckItem.mediaList else Gson().fromJson(
                json,
                ComponentDetectRequest::class.java
            )
                ?.mediaList
        // Photos are entries of mediaType 1. For video, only the first mediaType 2 entry is kept.
        all?.run {
            list.addAll(filter { it.mediaType == 1 })
            with(filter { it.mediaType == 2 }) {
                if (this.isNotEmpty()) {
                    video = this[0]
                }
            }
        }
        // An extra empty entry is added when there are fewer than three photos, and take(3) caps
        // the grid at three entries. For example, one photo gives two entries, and three photos
        // give three with no extra.
        if (list.size < 3) {
            list.add(ComponentMedia())
        }
        mAdapter.setDiffNewData(list.take(3).toMutableList())
        // Photos that have a local path but no remote URL were not uploaded yet. They are uploaded
        // again each time the item is loaded.
        for (i in mAdapter.data.indices) {
            if (mAdapter.data[i].mediaUrl.isNullOrEmpty() && !mAdapter.data[i].localUrl.isNullOrEmpty()) {
                uploadImg(mAdapter.data[i].localUrl)
            }
        }

        if (this::video.isInitialized) {
            video.run {
                if (!this.mediaUrl.isNullOrEmpty() || !this.localUrl.isNullOrEmpty()) {
                    // The thumbnail is a frame decoded 800000 microseconds into the clip. The
                    // local file is preferred over the remote URL.
                    Glide.with(this@ComponentDetectActivity)
                        .setDefaultRequestOptions(
                            RequestOptions().frame(800000).centerCrop()
                        )
                        .load(if (this.localUrl.isNullOrEmpty()) this.mediaUrl else File(this.localUrl))
                        .into(video1)
                    video1Clear.visibility = View.VISIBLE
                    llAddVideo.visibility = View.GONE
                    ivPlay.visibility = View.VISIBLE
                }
            }
        }

        // The remark comes from the cache when one exists. Otherwise it comes from the check item.
        if (!json.isNullOrEmpty()) {
            Gson().fromJson(json, ComponentDetectRequest::class.java).run {
                convertEtValue(editRemark, this?.remark)
            }
        } else
            convertEtValue(editRemark, currentCheckItem.remark)
        // Switching items reuses the same scroll view, so it is reset to the top.
        scrollView.scrollTo(0, 0)
        (loadingHelper.getAdapter(ViewType.TITLE) as CustomHeaderAdapter).setTitle(
            componentList[categoryPosition].checkItemList?.get(position)?.directionName!!
        )

    }

    /**
     * Serializes the current item into its MMKV entry. The entry holds the check item code, the
     * defect code to degree code pairs, an empty string, the media and the remark.
     */
    fun saveCache() {
        val json = Gson()
        val chooseResult = categoryAdapter.chooseResult
        val defectList = chooseResult.entries.map { Defect(it.key, it.value) }
        // Add-slot entries are left out. The video is appended only when it has a remote URL or a
        // local path.
        val mediaList =
            if (this::video.isInitialized && (!video.mediaUrl.isNullOrEmpty() || !video.localUrl.isNullOrEmpty())) {
                mAdapter.data.filter { it.position != -1 } + video
            } else mAdapter.data.filter { it.position != -1 }
        val str = json.toJson(
            ComponentDetectRequest(
                checkItemCode, defectList, "",
                mediaList, getValue(editRemark)
            )
        )
        componentMMKV?.encode("detect_component_photo_${detectOrderId}_${checkItemCode}", str)
    }

    /**
     * Blocks submission until at least one defect is chosen and every photo with a local path has
     * a remote URL.
     */
    private fun saveData() {
        if (categoryAdapter.chooseResult.isEmpty()) {
            ToastUtils.showShort("请选择缺陷项");
            return
        }
        if (mAdapter.data.any { it.mediaUrl.isNullOrEmpty() && !it.localUrl.isNullOrEmpty() }) {
            ToastUtils.showShort("有图片未上传完，请稍后重试")
            return
        }
        // The cache is written before saveDataFlow runs.
        lifecycleScope.launch {
            saveCache()
            saveDataFlow(this@ComponentDetectActivity)
        }
    }

    /**
     * Advances to the next check item, moving on to the first item of the next category after the
     * last one. For example, with three items at position 2, the screen moves to category+1 at
     * position 0. After the final item of the final category, it returns through onBackPressed. A
     * null checkItemList never equals position+1, so only position is incremented.
     */
    fun changeNextComponent() {
        //切换到下一个部件
        if (position + 1 == componentList[categoryPosition].checkItemList?.size) {
            //最后一个
            if (categoryPosition + 1 == componentList.size) {
                onBackPressed()
                return
            }
            categoryPosition++
            position = 0
        } else {
            position++
        }
        initData()
    }

    private fun uploadImg(localPhoto: String?) {
        // Each upload uses its own OssService instance and its own callback.
        OssService(this).also {
            it.setmOssCompletedCallback(object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                // The callback leaves the OSS thread through lifecycleScope before touching
                // adapter data. It then stores the object key as mediaUrl and rewrites the cache.
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    lifecycleScope.launch {
                        // The entry is addressed by the local path that was uploaded.
                        mAdapter.data.find { it.localUrl == localPhoto }?.let { media ->
                            media.mediaUrl = request?.objectKey
                            saveCache()
                        }
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // A failure is only logged. The photo stays without a URL, so saveData keeps
                    // refusing until a later load or photo result uploads it again.
                    Log.e("[Error]", "上传图片失败 ${clientException?.message}")
                }
            })
            it.asyncPutImage(File(localPhoto))
        }
    }

    /**
     * Handles the camera screen result. The returned list replaces the whole grid.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val photos = mutableListOf<ComponentMedia>()
                it.data?.getParcelableArrayListExtra<ComponentMedia>("result")?.let { photos.addAll(it) }
                // As in initData, an empty entry is added when there are fewer than three photos.
                if (photos.size < 3) {
                    photos.add(ComponentMedia())

                }
                mAdapter.setDiffNewData(photos)
                // Only photos that still lack a remote URL are uploaded.
                for (i in photos.indices) {
                    if (photos[i].mediaUrl.isNullOrEmpty() && !photos[i].localUrl.isNullOrEmpty()) {
                        uploadImg(photos[i].localUrl)
                    }
                }
                saveCache()
            }
        }

    /**
     * Handles the video capture result. The extras "data" and "local" become the remote URL and
     * local path of the new video.
     */
    private val videoResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    video = ComponentMedia(
                        mediaType = 2,
                        mediaUrl = data.getStringExtra("data"),
                        localUrl = data.getStringExtra("local")
                    )
                    video1Clear.visibility = View.VISIBLE
                    ivPlay.visibility = View.VISIBLE
                    llAddVideo.visibility = View.GONE
                    // A placeholder image is shown until Glide has decoded the frame from the
                    // local file.
                    video1.setImageResource(R.mipmap.ic_color_car)
                    Glide.with(this)
                        .setDefaultRequestOptions(RequestOptions().frame(800000).centerCrop())
                        .load(File(video.localUrl))
                        .into(video1)

                    saveCache()
                }
            }
        }

    /**
     * Shows the loading dialog during a multipart video upload. On success, the video is replaced
     * by an entry that holds the object key and the given local path.
     */
    internal fun uploadVideo(path: String) {
        showLoadingDialog(true)
        OssService(this).also {
            it.mOssVideoCompletedCallback = (object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                // As with photos, the result is applied on lifecycleScope, and the dialog is
                // hidden only after the cache is written.
                override fun onSuccess(request: MultipartUploadRequest<*>?, result: CompleteMultipartUploadResult?) {
                    lifecycleScope.launch {
                        video = ComponentMedia(
                            mediaType = 2,
                            mediaUrl = request?.objectKey,
                            localUrl = path
                        )
                        saveCache()
                        hideLoadingDialog()
                    }
                }

                override fun onFailure(
                    request: MultipartUploadRequest<*>?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // On failure the dialog is hidden, but the current video is left unchanged.
                    hideLoadingDialog()
                    ToastUtils.showShort("视频上传失败")
                }
            })
            it.asyncPutVideo(File(path))
        }
    }

    override fun onBackPressed() {

        // Back writes the cache, including the remark. Photo, video and defect changes
        // are already cached when they happen.
        saveCache()

        // The caller receives the list and the indices where navigation stopped. After
        // changeNextComponent these may differ from the ones passed to newIntent.
        val intent = Intent().apply {
            putParcelableArrayListExtra(KEY_RESULT, ArrayList(componentList))
            putExtra(KEY_CATEGORY_POSITION, categoryPosition)
            putExtra(KEY_POSITION, position)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MMKV instance is closed once the screen is destroyed, so no cache access may follow.
        componentMMKV?.close()
    }
}
