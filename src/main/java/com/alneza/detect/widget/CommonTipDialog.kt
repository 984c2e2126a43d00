/*
 * Shows a dialog listing audit remarks grouped by module, with three tabs that switch the visible
 * list and a contact number that opens the phone dialer. The title, the remark data and the
 * selected tab all live in the fragment arguments, and the properties read and write them there,
 * so a recreated dialog keeps them. onViewCreated binds the views and wires each tab click to set
 * type and then call changeType; it also calls changeType once itself. changeType marks the chosen
 * tab and loads that module's remarks into the adapter, while onStart sizes the window once the
 * dialog exists.
 */
package com.alneza.detect.widget

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alneza.detect.R
import com.alneza.detect.config.MaxCountLayoutManager
import com.alneza.detect.data.dataclass.AuditRemarkResponse
import com.alneza.detect.ui.detect.adapter.RejectReasonAdapter
import com.alneza.detect.util.FastClickUtil

/**
 * @desc   审核不通过 Dialog
 */
class CommonTipDialog() :
    DialogFragment() {

    /**
     * The values go into the arguments, which the fragment manager keeps, so the dialog it
     * recreates after a rotation or a process restore through the no-argument constructor shows
     * the same remarks on the same tab.
     */
    constructor(title: String, content: AuditRemarkResponse, type: Int) : this() {
        arguments = bundleOf("title" to title, "content" to content, "type" to type)
    }

    /**
     * Reads straight from the arguments on each access, and a missing title gives an empty string
     * rather than null.
     */
    val title: String get() = requireArguments().getString("title").orEmpty()
    /**
     * Throws if the arguments hold no parcelable under this key, so the dialog needs the
     * three-argument constructor to have run before its view is created.
     */
    val content: AuditRemarkResponse get() = requireArguments().getParcelable("content")!!
    /**
     * Writes go into the arguments bundle rather than a field, so a tab the user picks survives
     * recreation in the same way as the initial value.
     */
    var type: Int
        get() = requireArguments().getInt("type")
        set(value) = requireArguments().putInt("type", value)

    /**
     * One adapter per fragment instance, and changeType replaces its whole list instead of adding
     * to it.
     */
    private val reasonAdapter: RejectReasonAdapter = RejectReasonAdapter()

    val TYPE_AUTO_INFO: Int = 1 //车辆基础信息

    val TYPE_AUTO_CONFIG: Int = 2//车辆配置信息

    val TYPE_AUTO_DETECT: Int = 3//检测信息


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_common_tip, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val window = dialog.window
            // Width is 95 percent of the display width, so 1080 px gives 1026, and height follows
            // the content; this runs in onStart because the dialog window is set up by then.
            window?.setLayout((metrics.widthPixels * 0.95).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title_dialog_common_tip).text = title
        val tvContactPhone: TextView = view.findViewById(R.id.tv_contact_phone)
        tvContactPhone.text = content.auditUserTel
        tvContactPhone.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        view.findViewById<LinearLayout>(R.id.ll_contact).setOnClickListener {
            // Every click handler here uses the same guard, ignoring a click that FastClickUtil
            // reports as a fast repeat.
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            callPhone(content.auditUserTel)

        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = MaxCountLayoutManager(view.context)
        layoutManager.setMaxCount(5) // 设置最大显示item个数
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = reasonAdapter
        view.findViewById<TextView>(R.id.tv_close_dialog_common_tip).setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            dismiss()
        }
        view.findViewById<TextView>(R.id.check_auto_info).setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            type = TYPE_AUTO_INFO
            changeType(view)
        }
        view.findViewById<TextView>(R.id.check_auto_config).setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            type = TYPE_AUTO_CONFIG
            changeType(view)
        }
        view.findViewById<TextView>(R.id.check_auto_detect).setOnClickListener {
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            type = TYPE_AUTO_DETECT
            changeType(view)
        }
        // Applies the type passed to the constructor, or the tab last picked before a recreation,
        // when the view shows, so one tab is always selected on open.
        changeType(view)
    }

    /**
     * 模块类型 1：车辆基础信息   2：车辆配置信息  3：检测信息
     */
    internal fun changeType(view: View) {
        // Each branch marks exactly one tab selected and takes the first remark group whose
        // moduleCode matches; first throws NoSuchElementException when no group has that code.
        if (type == TYPE_AUTO_INFO) {
            view.findViewById<TextView>(R.id.check_auto_info).isSelected = true
            view.findViewById<TextView>(R.id.check_auto_config).isSelected = false
            view.findViewById<TextView>(R.id.check_auto_detect).isSelected = false
            // toMutableList hands the adapter a new list, so changes the adapter makes do not
            // reach the list held in content.
            reasonAdapter.setNewInstance(content.remarkList.first { it.moduleCode == "1" }.remarkList.toMutableList())
        } else if (type == TYPE_AUTO_CONFIG) {
            view.findViewById<TextView>(R.id.check_auto_info).isSelected = false
            view.findViewById<TextView>(R.id.check_auto_config).isSelected = true
            view.findViewById<TextView>(R.id.check_auto_detect).isSelected = false
            reasonAdapter.setNewInstance(content.remarkList.first { it.moduleCode == "2" }.remarkList.toMutableList())
        } else if (type == TYPE_AUTO_DETECT) {
            view.findViewById<TextView>(R.id.check_auto_info).isSelected = false
            view.findViewById<TextView>(R.id.check_auto_config).isSelected = false
            view.findViewById<TextView>(R.id.check_auto_detect).isSelected = true
            reasonAdapter.setNewInstance(content.remarkList.first { it.moduleCode == "3" }.remarkList.toMutableList())
        } else {
            // Any value other than 1, 2 or 3, for example 0 when no type was stored, falls back to
            // the first tab and writes 1 back into the arguments.
            type=TYPE_AUTO_INFO
            view.findViewById<TextView>(R.id.check_auto_info).isSelected = true
            view.findViewById<TextView>(R.id.check_auto_config).isSelected = false
            view.findViewById<TextView>(R.id.check_auto_detect).isSelected = false

            reasonAdapter.setNewInstance(content.remarkList.first { it.moduleCode == "1" }.remarkList.toMutableList())
        }
    }

    fun showDialog(activity: AppCompatActivity) {
        // Adds the dialog through the activity's fragment manager under the tag common_tip.
        this.show(activity.supportFragmentManager, "common_tip")
    }

    private fun callPhone(number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$number")
        intent.data = data
        startActivity(intent)
    }


}
