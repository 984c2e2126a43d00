/*
 * Puts the label picked in a picker's first column into an EditText, then passes the key of each
 * dataMap entry whose value matches that label to the callback.
 */
package com.alneza.detect.ui.detect.autoinfo

import android.view.View
import android.widget.EditText
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alneza.detect.util.convertEtValue

class CommonBottomSelectListener(
    private val thisShowCommonBottomSelectDialog: View,
    private val dataList:List<String>,
    private val dataMap:Map<*,*>,
    private val selectResult:(String) -> Unit
) : OnOptionsSelectListener {

    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {

        val dataText = dataList[options1]

        (thisShowCommonBottomSelectDialog as EditText).convertEtValue(dataText)

        // Each matching entry fires selectResult, so duplicate values fire it more than once and
        // no match fires nothing; a non-String value throws on the cast.
        dataMap.forEach {
            if(it.value as String == dataText){
               selectResult(it.key.toString())
            }
        }
    }
}
