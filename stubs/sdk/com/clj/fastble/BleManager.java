// Stand-in for FastBle (com.clj.fastble, not served by any registry). No real BLE traffic: one
// simulated paint-film meter, MK_0001, is found by every scan while the Android Bluetooth adapter
// is on. Once connected and notified, it sends one frame per reading of the readings file
// (meter-readings.txt next to this class, or the file named by the system property
// paintfilm.meter.readings), FRAME_INTERVAL_MS apart, on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    public static final String METER_NAME = "MK_0001";
    public static final String METER_MAC = "02:00:00:00:00:01";
    public static final String READINGS_PROPERTY = "paintfilm.meter.readings";
    public static final long SCAN_FOUND_DELAY_MS = 500;
    public static final long FRAME_INTERVAL_MS = 1000;

    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean enableLog;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime;
    private int operateTimeout = 5000;
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResult;
    private final Runnable scanTimeout = this::cancelScan;

    private static class Connection {
        final BleDevice device;
        final BluetoothGatt gatt;
        final BleGattCallback callback;
        Runnable nextFrame;

        Connection(BleDevice device, BluetoothGatt gatt, BleGattCallback callback) {
            this.device = device;
            this.gatt = gatt;
            this.callback = callback;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    /**
     * The reconnect count and interval, the connect timeout, the operate timeout and the log flag
     * are only stored; this stub never retries, times out or logs, unlike FastBle.
     */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public void setOperateTimeout(int timeout) {
        operateTimeout = timeout;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private static boolean bluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * No radio scan runs: the single simulated meter is reported SCAN_FOUND_DELAY_MS after the
     * start, and the scan ends at the rule's timeout or on cancelScan.
     */
    public void scan(BleScanCallback callback) {
        if (!bluetoothOn() || scanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanResult = new ArrayList<>();
        callback.onScanStarted(true);
        handler.postDelayed(() -> {
            if (scanCallback != callback) {
                return;
            }
            BleDevice meter = new BleDevice(METER_NAME, METER_MAC);
            callback.onLeScan(meter);
            if (scanRule.matches(meter.getName())) {
                scanResult.add(meter);
                callback.onScanning(meter);
            }
        }, SCAN_FOUND_DELAY_MS);
        handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        handler.removeCallbacks(scanTimeout);
        callback.onScanFinished(scanResult);
    }

    /**
     * Any device other than METER_MAC fails with code 101; the meter counts as connected on the
     * next main-thread turn, without waiting for the empty GATT callback.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        handler.post(() -> {
            if (!bluetoothOn()) {
                callback.onConnectFail(device, new BleException(102, "Bluetooth not enabled"));
            } else if (!METER_MAC.equals(device.getMac())) {
                callback.onConnectFail(device, new BleException(101, "device not reachable"));
            } else {
                BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(METER_MAC)
                        .connectGatt(context, scanRule.isAutoConnect(), new BluetoothGattCallback() {
                        });
                connections.put(device.getMac(), new Connection(device, gatt, callback));
                callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
            }
        });
    }

    public boolean isConnected(BleDevice device) {
        return device != null && connections.containsKey(device.getMac());
    }

    /**
     * The service and characteristic UUIDs are ignored; frames come from the readings file, not
     * from a device.
     */
    public void notify(BleDevice device, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = device == null ? null : connections.get(device.getMac());
        if (connection == null) {
            callback.onNotifyFailure(new BleException(100, "device not connected"));
            return;
        }
        List<Integer> readings;
        try {
            readings = readReadings();
        } catch (IOException e) {
            callback.onNotifyFailure(new BleException(103, "no meter readings: " + e.getMessage()));
            return;
        }
        callback.onNotifySuccess();
        sendFrames(connection, callback, readings, 0);
    }

    private void sendFrames(Connection connection, BleNotifyCallback callback, List<Integer> readings, int index) {
        if (index >= readings.size()) {
            connection.nextFrame = null;
            return;
        }
        connection.nextFrame = () -> {
            callback.onCharacteristicChanged(frame(readings.get(index)));
            sendFrames(connection, callback, readings, index + 1);
        };
        handler.postDelayed(connection.nextFrame, FRAME_INTERVAL_MS);
    }

    /** A 10-byte frame; bytes 9, 8, 7 hold reading * 256 (big-endian: byte 9 highest). */
    static byte[] frame(int reading) {
        int value = (reading & 0xFFFF) << 8;
        byte[] frame = new byte[10];
        frame[0] = (byte) 0xAA;
        frame[7] = (byte) value;
        frame[8] = (byte) (value >> 8);
        frame[9] = (byte) (value >> 16);
        return frame;
    }

    private static List<Integer> readReadings() throws IOException {
        String path = System.getProperty(READINGS_PROPERTY);
        InputStream in = path != null ? new FileInputStream(path)
                : BleManager.class.getResourceAsStream("meter-readings.txt");
        if (in == null) {
            throw new IOException("meter-readings.txt not on the class path");
        }
        List<Integer> readings = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    readings.add(Integer.parseInt(line));
                }
            }
        }
        return readings;
    }

    public void disconnectAllDevice() {
        List<Connection> all = new ArrayList<>(connections.values());
        connections.clear();
        for (Connection connection : all) {
            if (connection.nextFrame != null) {
                handler.removeCallbacks(connection.nextFrame);
            }
            connection.gatt.close();
            connection.callback.onDisConnected(true, connection.device, connection.gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        scanCallback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
