/*
 * Shows the remarks of one order in a list and lets the user open a screen to add one. The order
 * id arrives in the intent's "id" extra, and the create button passes the same id on. onResume
 * fetches the remarks on the IO dispatcher and replaces the adapter's data, so returning from the
 * create screen reloads the list.
 */
package com.alneza.detect.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.alneza.detect.R
import com.alneza.detect.databinding.ActivityOrderRemarksListBinding
import com.alneza.detect.network.OrderService
import com.alneza.detect.ui.order.adapter.OrderRemarkAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import com.blankj.utilcode.util.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

@AndroidEntryPoint
class OrderRemarkActivity : Hilt_OrderRemarkActivity() {
    companion object {

        private const val KEY_ID = "id"
        /**
         * Builds the launch intent; a null id is still stored, and the screen then loads nothing.
         */
        fun newIntent(
            mContext: Context,
            id: String?,
        ) = Intent(mContext, OrderRemarkActivity::class.java).apply {
            putExtras(bundleOf(KEY_ID to id))
        }
    }

    @Inject
    lateinit var orderService: OrderService
    private val orderRemarkAdapter: OrderRemarkAdapter by lazy {
        OrderRemarkAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = ActivityOrderRemarksListBinding.inflate(layoutInflater).apply {
            recyclerView.adapter = orderRemarkAdapter
            btnCreate.setOnClickListener(View.OnClickListener {
                // Ignores taps that FastClickUtil reports as a fast double click, so one press
                // opens one create screen.
                if (FastClickUtil.isFastDoubleClick()) {
                    return@OnClickListener
                }
                startActivity(
                    OrderRemarkCreateActivity.newIntent(
                        this@OrderRemarkActivity,
                        intent.getStringExtra("id")
                    )
                )
            })
        }
        setContentView(inflate.root)
        setTitleBar(getString(R.string.title_order_remark), View.OnClickListener {
            if (FastClickUtil.isFastDoubleClick()) {
                return@OnClickListener
            }
            finish()
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen fetches the list again.
        lifecycleScope.launchWhenCreated {
            flow {
                emit(
                    orderService.getReserveOrderRemark(
                        intent.getStringExtra("id") ?: return@flow
                    )
                )
            }.flowOn(Dispatchers.IO).onStart {
            }.catch {
                // A failed request shows a short toast and leaves the list unchanged.
                ToastUtils.showShort(it.message)
            }.onCompletion {
                hideLoadingDialog()
            }.collectLatest {
                // Null entries are dropped before the list replaces the adapter's data.
                orderRemarkAdapter.setNewInstance(it?.filterNotNull()?.toMutableList())
            }
        }
    }
}
