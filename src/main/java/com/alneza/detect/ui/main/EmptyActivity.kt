/*
 * A placeholder screen that shows a caller-supplied title and tip text, with a back action in the
 * title bar. startAc packs both strings into the intent under fixed keys, and onCreate reads them
 * back.
 */
package com.alneza.detect.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alneza.detect.base.BaseActivity
import com.alneza.detect.databinding.ActivityEmptyBinding
import com.alneza.detect.util.FastClickUtil
import com.alneza.detect.util.setTitleBar

class EmptyActivity : BaseActivity() {

    companion object {

        /**
         * A null context makes this a no-op.
         */
        fun startAc(context: Context?, title: String, tip: String) {
            context?.let {
                val intent = Intent(it, EmptyActivity::class.java)
                intent.putExtra("data", title)
                intent.putExtra("tip", tip)
                it.startActivity(intent)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityEmptyBinding.inflate(layoutInflater).apply {
            tvEmptyText.text = intent.getStringExtra("tip")
        }
        setContentView(binding.root)

        // A missing title extra becomes an empty title rather than a crash, and a missing tip
        // leaves the text empty.
        val stringExtra = intent.getStringExtra("data")
        setTitleBar(this, stringExtra.orEmpty(), View.OnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@OnClickListener
            finish()
        })

    }
}
