/*
 * A bottom sheet that lists a fixed set of car colors and hands the chosen color's name to the
 * callback passed in the constructor, then closes. The view is inflated in onCreateView, and
 * onViewCreated fills the adapter and wires the cancel text and the item taps. Both close paths
 * call dismiss, but only an item tap calls the callback. Callers open it through showDialog with
 * their activity.
 */
package com.alneza.detect.ui.detect.autoinfo.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alneza.detect.R
import com.alneza.detect.data.dataclass.ColorEntity
import com.alneza.detect.ui.detect.adapter.CarColorAdapter
import com.alneza.detect.util.FastClickUtil

/**
 * The listener defaults to a no-op, so a sheet built without one still closes on an item tap but
 * reports nothing.
 */
class ChooseColorDialog(private val mListener:(color:String)->Unit = {}) : BottomSheetDialogFragment() {

    private val mColorAdapter by lazy { CarColorAdapter(R.layout.item_car_color) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The copy that the fragment manager recreates after a rotation, through the no-argument
        // constructor, has lost the field's listener: it closes, and a tap on the field opens a
        // new one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_choose_color, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rvDialogChooseColor = view.findViewById<RecyclerView>(R.id.rv_dialog_choose_color)

        // A new list is built each time the view is created, so the adapter's data always holds
        // the sixteen entries below, in that order.
        mColorAdapter.setNewInstance(getCarColorData().toMutableList())
        rvDialogChooseColor.adapter = mColorAdapter

        view.findViewById<TextView>(R.id.tv_cancel_dialog_choose_color).setOnClickListener {
            // Taps that FastClickUtil reports as a quick repeat are ignored and leave the sheet
            // open.
            if (FastClickUtil.isFastDoubleClick()) return@setOnClickListener
            dismiss()
        }

        mColorAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as ColorEntity
            mListener.invoke(item.name)
            dismiss()
        }
    }

    fun showDialog(activity: AppCompatActivity) {
        show(activity.supportFragmentManager, "choose_car_color")
    }

    // Each entry pairs a display name with a hex color string for the adapter. The last entry
    // reuses the same hex value as the white one.
    private fun getCarColorData(): List<ColorEntity> {
        val colorEntities = mutableListOf<ColorEntity>()
        colorEntities.add(ColorEntity(name = "红色", color = "#FF0505"))
        colorEntities.add(ColorEntity(name = "黄色", color = "#F9F915"))
        colorEntities.add(ColorEntity(name = "蓝色", color = "#0000FF"))
        colorEntities.add(ColorEntity(name = "橙色", color = "#F2B332"))
        colorEntities.add(ColorEntity(name = "紫色", color = "#BF98BF"))
        colorEntities.add(ColorEntity(name = "黑色", color = "#040404"))
        colorEntities.add(ColorEntity(name = "白色", color = "#FFFFFF"))
        colorEntities.add(ColorEntity(name = "灰色", color = "#818181"))
        colorEntities.add(ColorEntity(name = "米色", color = "#F5F5DB"))
        colorEntities.add(ColorEntity(name = "绿色", color = "#007400"))
        colorEntities.add(ColorEntity(name = "棕色", color = "#8C4B1D"))
        colorEntities.add(ColorEntity(name = "金色", color = "#FCD401"))
        colorEntities.add(ColorEntity(name = "银色", color = "#BBBBBB"))
        colorEntities.add(ColorEntity(name = "粉色", color = "#FFBFCB"))
        colorEntities.add(ColorEntity(name = "香槟色", color = "#FFFCAC"))
        colorEntities.add(ColorEntity(name = "其他", color = "#FFFFFF"))
        return colorEntities
    }

}
