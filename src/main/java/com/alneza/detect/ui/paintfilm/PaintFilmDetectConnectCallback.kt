/*
 * Handles Bluetooth LE connection events for the paint film screen. Each state change updates the
 * activity's status text, and a successful connection subscribes to notifications on a fixed
 * service and characteristic. Each notification is decoded to a point value and given to the
 * activity's point adapter for the part at the parts adapter's selected position. The activity
 * then checks that part's values.
 */
package com.alneza.detect.ui.paintfilm

import android.bluetooth.BluetoothGatt
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.alneza.detect.R

class PaintFilmDetectConnectCallback(private val activity: PaintFilmDetectActivity) : BleGattCallback() {
    override fun onStartConnect() {
        activity.mBinding.tvStatusPaintFilmDetect.text =
            activity.getString(R.string.paint_film_not_connected)
    }
    override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
        activity.mBinding.tvStatusPaintFilmDetect.text =
            activity.getString(R.string.paint_film_not_connected)
        ToastUtils.showShort(R.string.connect_fail)
    }
    override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
        activity.mBinding.tvStatusPaintFilmDetect.text =
            activity.getString(R.string.paint_film_connected)
        // Notifications are subscribed only if the manager still reports the device as connected.
        if (BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().notify(
                bleDevice,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                object : BleNotifyCallback() {
                    override fun onNotifySuccess() {
                        Log.e(activity.TAG, "onNotifySuccess")
                    }
                    override fun onNotifyFailure(exception: BleException?) {
                        Log.e(activity.TAG, "onNotifyFailure $exception")
                    }
                    override fun onCharacteristicChanged(data: ByteArray?) {
                        // A notification is ignored when the selected position has no part.
                        val carParts =
                            activity.mCarPartsAdapter.data.getOrNull(activity.mCarPartsAdapter.position)
                                ?: return
                        val part = activity.mDetectCacheMapData[carParts.paintFilmCode]
                        if (part != null) {
                            // When the part has a cached entry, readings are taken only while its
                            // result is neither 1 nor 2. Without a cached entry, readings are
                            // always taken.
                            if (part.paintFilmResult != 1 && part.paintFilmResult != 2) {
                                if (data != null) {
                                    // Bytes 9, 8 and 7 are joined most significant first into one
                                    // hex string, so the packet must hold at least ten bytes.
                                    val pointData = HexUtil.formatHexString(
                                        byteArrayOf(
                                            data[9], data[8], data[7]
                                        )
                                    )
                                    // For example, bytes 9, 8 and 7 of 0x00, 0x10 and 0x00 give
                                    // 0x001000 = 4096. Then 4096 / 4 = 1024 and 1024 / 64 = 16,
                                    // using integer division that drops remainders.
                                    val point = pointData.toInt(16) / 4 / 64
                                    //预防蓝牙脏数据
                                    if (point <= 5000 && activity.mPointAdapter.setData(point.toString())) {
                                        activity.checkDetectPointValues(
                                            carParts.paintFilmId,
                                            carParts.paintFilmCode
                                        )
                                    }
                                }
                            }
                        } else {
                            // Decodes the value the same way as the cached branch.
                            if (data != null) {
                                val pointData = HexUtil.formatHexString(
                                    byteArrayOf(
                                        data[9], data[8], data[7]
                                    )
                                )
                                val point = pointData.toInt(16) / 4 / 64
                                //预防蓝牙脏数据
                                if (point <= 5000 && activity.mPointAdapter.setData(point.toString())) {
                                    activity.checkDetectPointValues(carParts.paintFilmId, carParts.paintFilmCode)
                                }
                            }
                        }
                    }
                }
            )
        }
    }
    override fun onDisConnected(
        isActiveDisConnected: Boolean, bleDevice: BleDevice, gatt: BluetoothGatt, status: Int
    ) {
        activity.mBinding.tvStatusPaintFilmDetect.text =
            activity.getString(R.string.paint_film_not_connected)
        // The toast tells apart a disconnect the library flags as active from any other
        // disconnect.
        if (isActiveDisConnected) {
            ToastUtils.showShort(R.string.active_disconnected)
        } else {
            ToastUtils.showShort(R.string.disconnected)
        }
    }
}
