/*
 * Builds the home screen: a swipe-to-refresh list whose header holds the stats, banner, tips
 * marquee and shortcuts, and whose footer is a horizontal row of learning cards. Data reaches it
 * along two paths: LiveData from HomeViewModel (list items, tips, review feedback) and coroutine
 * flows that call DetectService and MsgService directly. The same three loads run on first lazy
 * load, on each later visible load, and (minus tips) on pull-to-refresh. Scanning a VIN asks for
 * camera permission, starts the VINAPI kernel and opens ScanVinActivity, whose result is passed on
 * to OrderSearchActivity. Review items store keys in MMKV before opening the next screen.
 */
package com.alneza.detect.ui.main.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.utils.StreamUtil
import com.etop.vin.VINAPI
import com.alneza.detect.DetectApp
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.CountInfoVO
import com.alneza.detect.data.dataclass.HomeFooterEntity
import com.alneza.detect.data.dataclass.HomeHeaderBannerEntity
import com.alneza.detect.data.dataclass.request.PaginationRequest
import com.alneza.detect.databinding.FragmentHomeBinding
import com.alneza.detect.network.DetectService
import com.alneza.detect.network.MsgService
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.PlayVideoActivity
import com.alneza.detect.ui.detect.CustomDetectModuleActivity
import com.alneza.detect.ui.detect.DetectSearchActivity
import com.alneza.detect.ui.maintenance.MaintenanceRecordDetailsActivity
import com.alneza.detect.ui.mine.MessageCenterActivity
import com.alneza.detect.ui.order.OrderListActivity
import com.alneza.detect.ui.order.OrderSearch2Activity
import com.alneza.detect.ui.order.OrderSearchActivity
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.viewmodel.HomeViewModel
import com.sunfusheng.marqueeview.MarqueeView
import com.tencent.mmkv.MMKV
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Filled by Hilt field injection, which happens by onAttach, before any call site here runs.
     */
    @Inject
    lateinit var mDetectService: DetectService
    @Inject
    lateinit var mMsgService: MsgService

    /**
     * Assigned only when a scan starts; onDestroy checks isInitialized so a screen that never
     * scanned releases nothing.
     */
    private lateinit var vinApi: VINAPI
    /**
     * Assigned in onCreateView; getReviewFeedbackData guards on isInitialized because it can run
     * before that.
     */
    private lateinit var mSrlHome: SwipeRefreshLayout

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Inflated once per fragment instance with a null parent, so the layout's root layout_
     * attributes are dropped; the lazy views below all look inside it.
     */
    private val mHeaderView: View by lazy {
        // 获取顶部 view
        LayoutInflater.from(context).inflate(R.layout.header_home, null)
    }
    private val mIvNotReadMsg: ImageFilterView by lazy {
        mHeaderView.findViewById(R.id.iv_header_home)
    }
    private val mMarqueeView: MarqueeView<String> by lazy {
        mHeaderView.findViewById(R.id.marquee_view_header_view)
    }
    private val mBanner: Banner<HomeHeaderBannerEntity, HomeHeaderBannerAdapter> by lazy {
        mHeaderView.findViewById(R.id.banner_header_home)
    }
    private val mFootView : View by lazy { LayoutInflater.from(context).inflate(R.layout.footer_head, null) }
    private val mBannerAdapter: HomeHeaderBannerAdapter by lazy { HomeHeaderBannerAdapter() }
    private val mAdapter: HomeAdapter by lazy { HomeAdapter() }
    /**
     * Holds one JSON remark per order under "reject_remark" plus the order code; written by
     * getReviewRemarkData and cleared when a feedback item is tapped.
     */
    val mRejectRemarkMMKV: MMKV? by lazy { MMKV.mmkvWithID("reject_remark") }
    // 扫一扫
    private val mScanVINCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled scan or a result with no Intent does nothing; otherwise the "vinResult"
        // extra is passed on under "data".
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                startActivity(Intent(context, OrderSearchActivity::class.java).apply {
                    putExtra("data", data.getStringExtra("vinResult"))
                })
            }
        }
    }

    /**
     * Registering the launcher as a field initializer meets the rule that
     * registerForActivityResult runs before the fragment reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化读取 License（vin 识别）
        StreamUtil.initLicenseFile(context, "0D5D2610D36C68E9BE33.lic")
        // The six initLicenseFile calls run on every fragment creation, so the files exist before
        // any scan reaches startScanVINAc.
        StreamUtil.initLicenseFile(context, "nc_vin.bin")
        StreamUtil.initLicenseFile(context, "nc_vin.dic")
        StreamUtil.initLicenseFile(context, "nc_vin.param")
        StreamUtil.initLicenseFile(context, "nc_vin_detect.bin")
        StreamUtil.initLicenseFile(context, "nc_vin_detect.param")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.setInit(true)
        val binding: FragmentHomeBinding = FragmentHomeBinding.inflate(inflater, container, false)
        mSrlHome = binding.srlHome
        // A pull refreshes the unread dot and review feedback but not the tips;
        // getReviewFeedbackData also clears the spinner.
        mSrlHome.setOnRefreshListener {
            getNotReadMsgCount()
            getReviewFeedbackData()
        }
        binding.rvHome.apply {
            // Header and footer are attached before the adapter is set, so the first layout
            // already includes them.
            mAdapter.setHeaderView(mHeaderView)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                val itemData = mAdapter.data[position]
                when (view.id) {
                    // 待整改详情/评价/整改
                    R.id.cl_item_review_feedback_home -> {
                        // The stale remark is removed first, so if the new fetch emits nothing the
                        // key stays absent and the next screen is not opened.
                        mRejectRemarkMMKV?.remove("reject_remark${itemData.code}")
                        DetectApp.mmkv?.encode("detectId", itemData.code)
                        DetectApp.mmkv?.encode("vin", itemData.subTitle)
                        getReviewRemarkData(itemData.code)
                    }
                    // 更多学习
                    R.id.cl_item_training_home -> {
                        val url = itemData.url
                        val intent = Intent(this@HomeFragment.context, PlayVideoActivity::class.java)
                        intent.putExtra("data", url)
                        startActivity(intent)
                    }
                    // 订单列表: only the feedback section's title leads to the rejected orders
                    R.id.ll_item_section_home -> if (itemData.titleResId == R.string.review_feedback) {
                        startActivity(Intent(this@HomeFragment.context, OrderListActivity::class.java).apply {
                            putExtras(OrderListActivity.intentBundle("5"))
                        })
                    }
                    // 驳回、评价
                    R.id.tv_review_status_item_review_feedback_home -> {
                        val url = itemData.url
                        // Adds the stored token as a query parameter: "a/b?x=1" becomes
                        // "a/b?x=1&token=T"; for "a/b" the builder holds only the query, so its
                        // string is "?token=T" and the result is "a/b?token=T". A missing token
                        // gives an empty value.
                        val urlParams = if (url.contains("?")) {
                            "$url&token=${DetectApp.mmkv?.decodeString("token") ?: ""}"
                        } else "$url${Uri.Builder().apply {
                            appendQueryParameter("token", DetectApp.mmkv?.decodeString("token") ?: "")
                        }}"
                        startActivity(
                            BrowserActivity.newIntent(
                                this@HomeFragment.context,
                                getString(R.string.training_and_learning),
                                urlParams
                            )
                        )
                    }
                }
            }
            mAdapter.setFooterView(mFootView)
            adapter = mAdapter
        }
        // context 为空时不初始化事件
        context?.let {
            initEvent()
        }
        return binding.root
    }

    /**
     * Both lazy-load hooks run the same three loads: review feedback with stats, the unread count
     * and the tips.
     */
    override fun onFirstLazyLoadData() {
        super.onFirstLazyLoadData()
        getReviewFeedbackData()
        getNotReadMsgCount()
        viewModel.getTips()
    }

    override fun onUserVisibleLazyLoadData() {
        super.onUserVisibleLazyLoadData()
        getReviewFeedbackData()
        getNotReadMsgCount()
        viewModel.getTips()
    }

    private fun getNotReadMsgCount() {
        // An exception from the service is caught by the empty catch, so nothing is collected and
        // the dot keeps its current state.
        lifecycleScope.launch {
            flow {
                emit(mMsgService.getNotReadMsgCount())
            }.catch {}
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    // INVISIBLE rather than GONE keeps the dot's space: a count of 2 shows it, 0
                    // hides it without moving the layout.
                    mIvNotReadMsg.visibility = if (it > 0) View.VISIBLE else View.INVISIBLE
                }
        }
    }

    private fun getReviewFeedbackData() {
        // Clearing the spinner before the request means it stops as soon as a refresh starts, not
        // when data arrives.
        if (this::mSrlHome.isInitialized && mSrlHome.isRefreshing) { mSrlHome.isRefreshing = false }
        // Requests page 1 with up to 100 items in one call; no later pages are fetched.
        val rData = viewModel.getReviewFeedbackData(pageParams = PaginationRequest(pageNum = 1, pageSize = 100))
        rData.observe(viewLifecycleOwner) {
            // A null emission leaves the header and banner as they were.
            it?.let { data ->
                showBasicInfo(data.countInfoVO)
                // The banner always starts with one itemType 1 stats card, followed by one
                // itemType 2 image per bannerVO entry; two entries give three pages.
                val banner = arrayListOf<HomeHeaderBannerEntity>()
                banner.add(
                    HomeHeaderBannerEntity(
                        itemType = 1,
                        dayOfEmployment = "${data.countInfoVO.entryDays}",
                        dayOfService = "${data.countInfoVO.completeCount}"
                    )
                )
                val bannerVO = data.bannerVO
                if (!bannerVO.isNullOrEmpty()) {
                    bannerVO.forEach { banner.add(HomeHeaderBannerEntity(itemType = 2, imageUrl = it.bannerUrl, jumpUrl = it.jumpLink)) }
                }
                mBanner.setDatas(banner)
            }
        }
    }

    private fun getReviewRemarkData(detectOrderId: String) {
        lifecycleScope.launch {
            flow {
                // Runs on IO through flowOn, while collectLatest resumes on the lifecycleScope
                // dispatcher, so the MMKV write and startActivity happen on the main thread.
                emit(mDetectService.getReviewRemark(detectOrderId))
            }.flowOn(Dispatchers.IO)
                .handleCatch {}
                .collectLatest {
                    // The remark is saved before the activity starts, so
                    // CustomDetectModuleActivity can read it under this key at launch.
                    mRejectRemarkMMKV?.encode("reject_remark$detectOrderId", GsonUtils.toJson(it))
                    startActivity(Intent(context, CustomDetectModuleActivity::class.java))
                }
        }
    }

    private fun initEvent() {
        val homeDataList = viewModel.homeDataList
        // Each emitted list replaces the adapter's whole list; the header and footer stay
        // attached.
        homeDataList.observe(viewLifecycleOwner) {
            mAdapter.setList(it)
        }
        viewModel.tipsDataList.observe(viewLifecycleOwner) {
            // An empty tips list hides both the gradient icon and the marquee; a non-empty one
            // shows them and restarts scrolling with the new strings.
            if (it.isEmpty()) {
                mHeaderView.findViewById<ImageView>(R.id.iv_gradient_notification_header_home).visibility = View.GONE
                mMarqueeView.visibility = View.GONE
            } else {
                mHeaderView.findViewById<ImageView>(R.id.iv_gradient_notification_header_home).apply {
                    visibility = View.VISIBLE
                    Glide.with(context).load(R.mipmap.ic_home_notification).into(this)
                }
                mMarqueeView.visibility = View.VISIBLE
                mMarqueeView.startWithList(it as MutableList<String>?)
            }
        }
        mMarqueeView.setOnItemClickListener { _, _ ->

        }
        //轮播图
        mBanner.setIndicator(RectangleIndicator(mBanner.context))
        // Indicator sizes go through dp2px, so the selected width is 12dp and the spacing 4dp at
        // any screen density.
        mBanner.setIndicatorSelectedWidth(BannerUtils.dp2px(12F).toInt())
        mBanner.setIndicatorSpace(BannerUtils.dp2px(4F).toInt())
        mBanner.setIndicatorRadius(5)
        mBannerAdapter.setOnBannerListener { data, _ ->
            val itemData = data as HomeHeaderBannerEntity
            // Only itemType 2 pages open a link; the itemType 1 stats page ignores taps.
            when (itemData.itemType) {
                2 -> {
                    startActivity(
                        BrowserActivity.newIntent(
                            mBanner.context,
                            getString(R.string.app_name),
                            itemData.jumpUrl
                        )
                    )
                }
            }
        }
        mBanner.setAdapter(mBannerAdapter)
        //头部点击事件
        mHeaderView.apply {
            //扫描录入检测
            findViewById<ImageView>(R.id.iv_scan_header_home).setOnClickListener {
                // Each shortcut returns early on a rapid second tap, so one burst of taps opens a
                // single screen.
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                scanVINCode()
            }
            //检测查找
            findViewById<ImageView>(R.id.iv_search_header_home).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(Intent(context, OrderSearchActivity::class.java))
            }
            //在线客服
            findViewById<ImageView>(R.id.iv_customer_service_header_home).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(
                    BrowserActivity.newIntent(
                        context,
                        getString(R.string.customer_service),//人工客服
                        "https://m.detect.example/qa/"
                    )
                )
            }
            //消息中心
            findViewById<ImageView>(R.id.iv_notification_header_home).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(Intent(context, MessageCenterActivity::class.java))
            }
            //去学习
            findViewById<TextView>(R.id.tv_go_learn_header_home).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(
                    BrowserActivity.newIntent(
                        activity,
                        "培训学习",//培训学习
                        "https://m.detect.example/learn"
                    )
                )
            }
            //保养记录查询
            findViewById<TextView>(R.id.tv_search_maintenance_header_home).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(Intent(context, MaintenanceRecordDetailsActivity::class.java))
            }
            //查看检测
            findViewById<TextView>(R.id.tv_go_detect_header_home).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(Intent(context, DetectSearchActivity::class.java))
            }
            // 已生成未检查跳转
            findViewById<TextView>(R.id.tv_search_order).setOnClickListener {
                if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
                startActivity(Intent(context, OrderSearch2Activity::class.java))
            }
        }

        //Foot点击事件
        mFootView.findViewById<RecyclerView>(R.id.recyclerview).run{
            val mAdapter = HomeFooterAdapter()
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = manager
            adapter = mAdapter
            // Three fixed entries, each giving one column of two cards; nothing here loads them
            // from the network.
            var datalist = mutableListOf<HomeFooterEntity>()
            datalist.add(
                HomeFooterEntity(
                    "特殊车况--火烧车","检测技术","https://img.detect.example/college/huoshaoche.jpg","https://m.detect.example/learn/imgs?imgHeader=hsc&imgLen=11","车身结构培训","检测技术","https://img.detect.example/college/cheshenjiegou.jpg",
                    "https://m.detect.example/learn/imgs?imgHeader=structure&imgLen=26"
                )
            )
            datalist.add(
                HomeFooterEntity(
                    "特殊车况--泡水车","检测技术","https://img.detect.example/college/paoshuiche.jpg","https://m.detect.example/learn/imgs?imgHeader=psc&imgLen=16","拍照标准","检测技术","https://img.detect.example/college/paizhaobiaozhun.jpg",
                    "https://m.detect.example/learn/imgs?imgHeader=study&imgLen=41"
                )
            )
            datalist.add(
                HomeFooterEntity(
                    "检测工具使用方法","检测技术","https://img.detect.example/college/jiancegongju.jpg","https://m.detect.example/learn/imgs?imgHeader=jcgj&imgLen=29","培训学习","更多学习","https://img.detect.example/college/chakangengduo.jpg",
                    "https://m.detect.example/learn"
                )
            )
            mAdapter.setNewInstance(datalist);

            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // item1 opens title1/url1 and item2 opens title2/url2 of the tapped entry.
                    R.id.item1 -> startActivity(
                        BrowserActivity.newIntent(
                            activity,
                            (mAdapter.data[position] as HomeFooterEntity).title1,
                            (mAdapter.data[position] as HomeFooterEntity).url1
                        )
                    )
                    R.id.item2 -> startActivity(
                        BrowserActivity.newIntent(
                            activity,
                            (mAdapter.data[position] as HomeFooterEntity).title2,
                            (mAdapter.data[position] as HomeFooterEntity).url2
                        )
                    )
                }

            }
        }
    }

    /**
     * 获取相机权限后扫描 VIN 码
     */
    private fun scanVINCode() {
        // Below API 23 the camera permission is granted at install, so the scan starts without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                startScanVINAc()
            } else {
                PermissionUtils.permission(Manifest.permission.CAMERA)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            startScanVINAc()
                        }

                        // Denial leaves the user on the home screen with no scan and no message.
                        override fun onDenied() {}
                    }).request()
            }
        } else {
            startScanVINAc()
        }
    }

    private fun startScanVINAc() {
        // The kernel is set up again on every scan, not once per fragment.
        vinApi = VINAPI.getVinInstance()
        val nInitRes = vinApi.initVinKernal(context)
        // Zero is the success code: only then is the recognition parameter set. A non-zero code is
        // logged with its text from ConstantConfig, and the scanner still opens.
        if (nInitRes == 0) {
            vinApi.VinSetRecogParam(0)
        } else {
            Timber.e("$nInitRes ${ConstantConfig.getErrorInfo(nInitRes)}")
        }
        mScanVINCodeLauncher.launch(Intent(context, ScanVinActivity::class.java))
    }

    /**
     * Fills the header stats from CountInfoVO; the number fields print the raw value, and two fill
     * one placeholder in a format string, so ranking 3 becomes that string with 3 in its slot.
     */
    private fun showBasicInfo(info: CountInfoVO) {
        mHeaderView.apply {
            setTextView(this, R.id.tv_station_value_header_home, "${info.monthlyTarget}")
            setTextView(
                this,
                R.id.tv_complete_goal_value_header_home, String.format(
                    getString(R.string.format_completed_station),//完成${}工位
                    "${info.monthlyCompletion}"
                )
            )
            setTextView(this, R.id.tv_no_payout_value_header_home, "${info.noClaimDays}")
            setTextView(
                this,
                R.id.tv_current_rank_header_home,
                String.format(
                    getString(R.string.format_current_rank),//当前排名第${}位
                    "${info.ranking}"
                )
            )
            setTextView(this, R.id.tv_after_ten_clock_detect_value_header_home, "${info.laterCount}")
            setTextView(
                this,
                R.id.tv_arlier_than_eighteen_clock_detect_value_header_home,
                "${info.earlierCount}"
            )
            setTextView(
                this,
                R.id.tv_dismissed_this_month_value_header_home,
                "${info.rejectCount}"
            )
        }
    }

    private fun setTextView(headerView: View, viewId: Int, str: String) {
        headerView.findViewById<TextView>(viewId).text = str
    }

    override fun onDestroy() {
        // releaseKernal runs only if a scan ever assigned vinApi, and it runs before
        // super.onDestroy.
        if (this::vinApi.isInitialized) {
            vinApi.releaseKernal()
        }
        super.onDestroy()
    }

}
