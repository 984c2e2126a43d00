/*
 * Hosts two message tabs, business and system, in a ViewPager linked to a TabLayout. Each tab is a
 * MessageFragment created with its own type code. BaseTabFragmentAdapter receives the fragment
 * list and the title list, and the two lists must be kept in the same order. The base class is the
 * Hilt-generated one for injection.
 */
package com.alneza.detect.ui.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alneza.detect.R
import com.alneza.detect.base.BaseTabFragmentAdapter
import com.alneza.detect.databinding.ActivityMessageCenterBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessageCenterActivity : Hilt_MessageCenterActivity() {

    /**
     * Created when the activity is constructed; the order must match listTitle, business first,
     * then system.
     */
    private val mFragments = mutableListOf<Fragment>(
        MessageFragment.newInstance(MSG_TYPE_BUSINESS),
        MessageFragment.newInstance(MSG_TYPE_SYSTEM)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listTitle = mutableListOf(
            getString(R.string.business_msg),
            getString(R.string.system_msg)
        )
        val adapter = BaseTabFragmentAdapter(
            supportFragmentManager, mFragments, listTitle
        )
        val binding = ActivityMessageCenterBinding.inflate(layoutInflater)
        binding.run {
            vpMessageCenter.adapter = adapter
            // With two tabs, a limit of 2 keeps both fragments alive when switching tabs.
            vpMessageCenter.offscreenPageLimit = listTitle.size
            //TabLayout 与 ViewPager 绑定
            tlMessageCenter.setupWithViewPager(vpMessageCenter)
        }
        setContentView(binding.root)
        // Fast repeated taps are ignored, so the back action runs finish() once.
        setTitleBar(
            this,
            title = getString(R.string.message_center),
            clickListener = {
                if (FastClickUtil.isFastDoubleClick()) {
                    return@setTitleBar
                }
                finish()
            })
    }

    companion object {

        /**
         * Each value is passed to MessageFragment.newInstance to tell the tab which kind of
         * messages it shows.
         */
        const val MSG_TYPE_BUSINESS = 0x01
        const val MSG_TYPE_SYSTEM = 0x02

    }
}
