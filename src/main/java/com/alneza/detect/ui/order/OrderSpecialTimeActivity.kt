/*
 * Shows a pull-to-refresh list of special-time order entries, titled by the time type passed in
 * the launching intent. onCreate reads the type, wires the refresh layout and adapter, then starts
 * the first load with the spinner already on. Each load runs a flow whose result replaces the
 * adapter's data and whose completion turns the spinner off. startAc builds the intent this screen
 * expects.
 */
package com.alneza.detect.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alneza.detect.R
import com.alneza.detect.base.BaseActivity
import com.alneza.detect.data.dataclass.OrderSpecialTimeEntity
import com.alneza.detect.databinding.ActivityOrderSpecialTimeBinding
import com.alneza.detect.ui.order.adapter.OrderSpecialTimeAdapter
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.handleCatch
import com.alneza.detect.util.setTitleBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class OrderSpecialTimeActivity : BaseActivity() {
	private lateinit var mSrl: SwipeRefreshLayout

	private var mTimeType = SPECIAL_TIME_AFTER_EIGHTEEN_CLOCK
	val mAdapter by lazy { OrderSpecialTimeAdapter() }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A missing "data" extra yields SPECIAL_TIME_BEFORE_TEN_CLOCK, so the field's own initial
		// value never survives onCreate.
		mTimeType = intent.getIntExtra("data", SPECIAL_TIME_BEFORE_TEN_CLOCK)

		val binding = ActivityOrderSpecialTimeBinding.inflate(layoutInflater)
		mSrl = binding.srl.apply {
			setOnRefreshListener { getSpecialTimeList() }
		}

		binding.rv.adapter = mAdapter.apply {
			setEmptyView (
				layoutInflater.inflate(R.layout.layout_empty, null)
			)
		}

		setContentView(binding.root)

		// Only SPECIAL_TIME_BEFORE_TEN_CLOCK picks the first title; every other value, unknown
		// ones included, gets the second.
		setTitleBar(if (mTimeType == SPECIAL_TIME_BEFORE_TEN_CLOCK) "早于10点监测" else "晚于18点监测",
			View.OnClickListener {
			if (FastClickUtil.isFastDoubleClick()) return@OnClickListener
			finish()
		})

		// Set before loading so the first load shows the spinner and onCompletion has it to clear.
		mSrl.isRefreshing = true
		getSpecialTimeList()
	}

	private fun getSpecialTimeList() {
		lifecycleScope.launch {
			flow {
				// Fixed sample entries, emitted after a short delay
				val list = arrayListOf<OrderSpecialTimeEntity>().apply {
					repeat(6) {
						add (
							OrderSpecialTimeEntity (
								vinCode = "LWDJIJ67UJ789UEB",
								startTime = "2020-04-12  18:00",
								submitReportTime = "2020-04-14  18:00"
							)
						)
					}
				}
				// Runs on Dispatchers.IO, since flowOn moves this upstream block there.
				delay(800)
				emit(list)
			}
				.flowOn(Dispatchers.IO)
				.handleCatch { }
				.onCompletion {
					// onCompletion runs on success, failure or cancellation, so the spinner is
					// cleared in each case.
					if (mSrl.isRefreshing) mSrl.isRefreshing = false
				}
				.collectLatest {
					mAdapter.setNewInstance(it)
				}
		}
	}

	companion object {
		const val SPECIAL_TIME_BEFORE_TEN_CLOCK = 0x0000_0001
		const val SPECIAL_TIME_AFTER_EIGHTEEN_CLOCK = 0x0000_0002

		fun startAc(context: Context, timeType: Int) {
			context.startActivity (
				Intent(context, OrderSpecialTimeActivity::class.java).apply { putExtra("data", timeType) }
			)
		}
	}
}
