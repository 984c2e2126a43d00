/*
 * Joins the picker's first and third columns into a decimal string, e.g. "1" and "5" become "1.5",
 * writes it into the EditText, then calls select; the second column is ignored.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alneza.detect.util.convertEtValue

class DisplacementSelectListener(
    private val thisShowDisplacementSelectDialog: View,
    private val firstList:List<String>,
    private val secondList:List<String>,
    private val select:(()->Unit)
) : OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {

        val displacementValue = "${firstList[options1]}.${secondList[options3]}"

        (thisShowDisplacementSelectDialog as EditText).convertEtValue(displacementValue)

        select()
    }
}
