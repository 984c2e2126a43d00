/*
 * Runs the workspace tab. loadData() is called from both lazy-load hooks and from pull-to-refresh.
 * It starts two independent coroutines: one turns the fetched order group into rows via
 * statusRows(), and one sets the unread badge. The scan icon asks for the camera permission,
 * prepares the VIN recognition kernel and starts ScanVinActivity through the result launcher,
 * whose result opens OrderSearchActivity. onDestroy releases the kernel only if a scan was ever
 * started.
 */
package com.alneza.detect.ui.main.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.etop.activity.ScanVinActivity
import com.etop.utils.ConstantConfig
import com.etop.vin.VINAPI
import com.alneza.detect.R
import com.alneza.detect.config.TO_QA
import com.alneza.detect.data.dataclass.OrderStatusEntity
import com.alneza.detect.databinding.FragmentWorkspaceBinding
import com.alneza.detect.network.MsgService
import com.alneza.detect.network.OrderService
import com.alneza.detect.ui.BrowserActivity
import com.alneza.detect.ui.mine.MessageCenterActivity
import com.alneza.detect.ui.order.OrderSearchActivity
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The workspace tab: one row per order status with its count; the top bar mirrors Home's scan,
 * search, customer-service and message icons.
 */
@AndroidEntryPoint
class WorkspaceFragment : Hilt_WorkspaceFragment() {

    @Inject
    lateinit var orderService: OrderService

    @Inject
    lateinit var mMsgService: MsgService

    private lateinit var mBinding: FragmentWorkspaceBinding
    private lateinit var vinApi: VINAPI
    /**
     * Created with the fragment rather than the view, so the same adapter is attached to each new
     * RecyclerView that onCreateView inflates.
     */
    private val mAdapter = WorkspaceAdapter()

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val mScanVINCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK with an Intent opens the search. An Intent without vinResult still
            // opens it, with a null "data" extra.
            it.data?.let { data ->
                startActivity(Intent(context, OrderSearchActivity::class.java).putExtra("data", data.getStringExtra("vinResult")))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentWorkspaceBinding.inflate(inflater, container, false)
        mBinding.recycler.adapter = mAdapter
        mBinding.srlWorkspace.setOnRefreshListener { loadData() }
        mBinding.ivScanWorkspace.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            // If the camera permission is denied nothing happens; startScanVINAc runs only from
            // onGranted.
            PermissionUtils.permission(Manifest.permission.CAMERA).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    startScanVINAc()
                }

                override fun onDenied() {}
            }).request()
        }
        mBinding.ivSearchWorkspace.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            startActivity(Intent(context, OrderSearchActivity::class.java))
        }
        mBinding.ivCustomerServiceWorkspace.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            startActivity(BrowserActivity.newIntent(context, getString(R.string.customer_service), TO_QA))
        }
        mBinding.ivNotificationWorkspace.setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            startActivity(Intent(context, MessageCenterActivity::class.java))
        }
        return mBinding.root
    }

    override fun onFirstLazyLoadData() {
        super.onFirstLazyLoadData()
        loadData()
    }

    override fun onUserVisibleLazyLoadData() {
        super.onUserVisibleLazyLoadData()
        loadData()
    }

    private fun loadData() {
        lifecycleScope.launch {
            // onCompletion runs on success, error or cancellation, so the pull-to-refresh spinner
            // stops in each case. A null group leaves the list as it was.
            flow { emit(orderService.getOrderGroup()) }.flowOn(Dispatchers.IO)
                .handleCatch { }
                .onCompletion { mBinding.srlWorkspace.isRefreshing = false }
                .collectLatest { it?.let { group -> mAdapter.submitList(statusRows(group)) } }
        }
        // Launched apart from the order request, so a slow or failing count does not hold back the
        // rows. Errors are swallowed, and a count of 0 hides the badge.
        lifecycleScope.launch {
            flow { emit(mMsgService.getNotReadMsgCount()) }.flowOn(Dispatchers.IO)
                .catch { }
                .collectLatest { mBinding.ivNotReadMsgWorkspace.visibility = if (it > 0) View.VISIBLE else View.INVISIBLE }
        }
    }

    private fun startScanVINAc() {
        vinApi = VINAPI.getVinInstance()
        val nInitRes = vinApi.initVinKernal(context)
        // An init result of 0 is treated as success and sets the recognition parameter. Any other
        // code is logged with ConstantConfig's text, and the scanner is launched either way.
        if (nInitRes == 0) {
            vinApi.VinSetRecogParam(0)
        } else {
            Timber.e("$nInitRes ${ConstantConfig.getErrorInfo(nInitRes)}")
        }
        mScanVINCodeLauncher.launch(Intent(context, ScanVinActivity::class.java))
    }

    override fun onDestroy() {
        // vinApi is assigned only by startScanVINAc; reading an unset lateinit would throw
        // UninitializedPropertyAccessException.
        if (this::vinApi.isInitialized) {
            vinApi.releaseKernal()
        }
        super.onDestroy()
    }

    /**
     * For status0 = 3 the list has seven rows, beginning with the status0 row. status0 = 0 also
     * shows that row, with count 0. A null or -1 drops it through listOfNotNull, leaving six rows
     * that begin with status1.
     */
    companion object {
        /**
         * The rows in WorkspaceAdapter's titles; "待分配" only when the server counts key "0" (a
         * user who assigns orders).
         */
        fun statusRows(group: OrderStatusEntity): List<Pair<String, Int>> = listOfNotNull(
            group.status0?.takeIf { it >= 0 }?.let { "待分配" to it },
            "待检测" to group.status1,
            "检测中" to group.status2,
            "待审核" to group.status3,
            "已完成" to group.status4,
            "被驳回" to group.status5,
            "已取消" to group.status6
        )
    }
}
