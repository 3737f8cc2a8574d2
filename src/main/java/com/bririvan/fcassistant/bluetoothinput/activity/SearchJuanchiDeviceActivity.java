/*
 * Lists nearby Bluetooth LE devices and returns the one the user taps to the activity that started
 * this screen. Each resume asks for the Bluetooth permissions. Once they are granted, a background
 * thread makes sure the adapter is on, and then a 10-second scan starts on the main thread. The
 * scan callback fills the list that the adapter renders. Tapping the refresh icon reruns the
 * resume path, pausing stops the scan and empties the list, and destroying stops the scan again.
 * The result carries the device name, address and class string under the extra keys defined in
 * BlutoothInuptUtils.
 */
package com.bririvan.fcassistant.bluetoothinput.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bluetoothinput.utils.BlutoothInuptUtils;

import java.util.ArrayList;

/**
 * 搜索卷尺蓝牙
 */
public class SearchJuanchiDeviceActivity extends BaseTitleActivity {
    private static final String TAG = "SearchJuanchi";
    /**
     * Devices found in the current scan, in order of discovery. The scan callback appends to this
     * list and the adapter renders from it, so every change is followed by notifyDataSetChanged.
     */
    private ArrayList<BluetoothDevice> datas;
    private CommAdapter<BluetoothDevice> adapter;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    /**
     * Stays null when the phone lacks BLE, because initView returns before assigning it; the scan
     * path checks for that.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True from the start of a scan until either the timed stop or an explicit stop.
     */
    private boolean mScanning;
    /**
     * Created in initView with no looper argument, so it uses that thread's looper and the delayed
     * stop runs on the same thread.
     */
    private Handler mHandler;
    /**
     * Scan length in milliseconds: 10000 ms, so each scan ends 10 s after it starts unless it is
     * stopped earlier.
     */
    private static final long SCAN_PERIOD = 10000;

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler();
        setTitle("连接蓝牙卷尺");

        addTextButtonRight("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent = new Intent(SearchJuanchiDeviceActivity.this, BluetoothLeHelpActivity.class);
                startActivity(startIntent);
            }
        });
        datas = new ArrayList<BluetoothDevice>();
        adapter = new CommAdapter<BluetoothDevice>(this, datas, R.layout.item_juanchi) {
            @Override
            public void convert(CommViewHolder holder, final BluetoothDevice bean, final int position, int viewType) {
                // Each row reads name:address(class). "BT" stands in when the device reports no
                // name.
                final String devicName = bean.getName();
                holder.setText(R.id.tv_text, String.format("%s:%s(%s)",
                        TextUtils.isEmpty(bean.getName()) ? "BT" : devicName,
                        bean.getAddress(), bean.getBluetoothClass().toString()));
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds the result that BlutoothInuptUtils.onActivityResult reads. The same "BT"
                // fallback keeps the saved name equal to the row text.
                BluetoothDevice device = datas.get(position);
                Intent intent = new Intent();
                String devicName = device.getName();
                intent.putExtra(BlutoothInuptUtils.EXTRA_NAME, TextUtils.isEmpty(device.getName()) ? "BT" : devicName);
                intent.putExtra(BlutoothInuptUtils.EXTRA_ADDRESS, device.getAddress());
                intent.putExtra(BlutoothInuptUtils.EXTRA_STR_CLASS, device.getBluetoothClass().toString());
                // setResult must come before finish so the result reaches the activity that
                // started this one.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);

        // Returning here skips assigning mBluetoothAdapter, which leaves it null so that later
        // scans stop at their null check.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            toastShort("当前手机不支持蓝牙4.0");
            return;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // getAdapter may return null. The field then stays null and scanLeDevice returns without
        // scanning.
        if (mBluetoothAdapter == null) {
            toastShort("当前手机不支持蓝牙4.0");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_juanchi_device;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and on every refresh click, so each return to this screen starts a
        // fresh scan once the permissions for the current SDK level are granted.
        requestWithMsgDialog("搜索附近的蓝牙设备需要使用以下权限，请授权App获取相关权限", new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                scanLeDevice(true);
            }
        }, BlutoothInuptUtils.getRequestBlutoothPermissions());
    }

    @OnClick(R.id.iv_refresh)
    void searchDevice() {
        // Reuses the resume path so that a refresh re-checks permissions and restarts the scan,
        // which first clears the old results.
        onResume();
    }

    /**
     * Called once per advertisement, so the same device can arrive many times. contains() relies
     * on BluetoothDevice equality by address to keep one row per device. The work is posted to the
     * UI thread because the list and the adapter are touched there.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!datas.contains(device)) {
                                datas.add(device);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            };

    /**
     * With true, the scan starts only after the adapter is confirmed on. With false, any pending
     * timed stop is cancelled, the scan is stopped and the text and spinner are reset. The false
     * branch is also used when no scan is running, and the null check keeps that path from
     * touching a missing adapter.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            checkAndOpenBluetooth(new OpenBluetoothCallBack() {
                @Override
                public void isOpen() {
                    // Without BLE there is no adapter to scan with; initView has told the user.
                    if (mBluetoothAdapter == null) {
                        return;
                    }
                    // Old results are dropped before every new scan, so the list only shows
                    // devices seen in this run.
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    // This stop is posted before the scan starts and runs 10 s later. Earlier
                    // posted stops are removed first, and stopping the scan removes it as well.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The timed stop mirrors the false branch of this method, except that
                            // it does not remove other handler messages.
                            mScanning = false;
                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                            tv_text.setText(getResources().getString(R.string.bluetooth_seached));
                            iv_refresh.clearAnimation();
                        }
                    }, SCAN_PERIOD);
                    mScanning = true;
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                    tv_text.setText(getResources().getString(R.string.bluetooth_seaching));
                    startSeachAnim();
                }

                @Override
                public void openFail() {
                    // Reached when the adapter is missing, enable() fails, or the adapter is still
                    // off after the wait.
                    toastShort("蓝牙打开失败");
                }
            });
        } else {
            // Removing the pending stop keeps it from firing later and resetting the text after
            // this explicit stop.
            mHandler.removeCallbacksAndMessages(null);
            mScanning = false;
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
            tv_text.setText(getResources().getString(R.string.bluetooth_seached));
            iv_refresh.clearAnimation();
        }
    }

    /**
     * The check runs on a new thread because the wait below blocks. Every outcome is posted to
     * App.handler, and exactly one of isOpen or openFail is posted per call.
     */
    private void checkAndOpenBluetooth(OpenBluetoothCallBack openBluetoothCallBack) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    long start = System.currentTimeMillis();
                    if (!bluetoothAdapter.isEnabled()) {
                        // 主动打开蓝牙
                        boolean isOpen = bluetoothAdapter.enable();
                        if (!isOpen) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openBluetoothCallBack != null) {
                                        openBluetoothCallBack.openFail();
                                    }
                                }
                            });
                            return;
                        }
                        long t = System.currentTimeMillis();
                        // Polls isEnabled without sleeping for up to 1000 * 100 = 100000 ms, which
                        // is 100 s. The time is measured from start, which was taken before
                        // enable().
                        while ((t - start) < 1000 * 100 && !bluetoothAdapter.isEnabled()) {
                            t = System.currentTimeMillis();
                        }
                        // Checked again because the loop also ends on timeout with the adapter
                        // still off.
                        if (bluetoothAdapter.isEnabled()) {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openBluetoothCallBack != null) {
                                        openBluetoothCallBack.isOpen();
                                    }
                                }
                            });
                        } else {
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (openBluetoothCallBack != null) {
                                        openBluetoothCallBack.openFail();
                                    }
                                }
                            });
                        }

                    } else {
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (openBluetoothCallBack != null) {
                                    openBluetoothCallBack.isOpen();
                                }
                            }
                        });
                    }
                } else {
                    App.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (openBluetoothCallBack != null) {
                                openBluetoothCallBack.openFail();
                            }
                        }
                    });
                }

            }
        }.start();

    }

    /**
     * Receives the outcome of checkAndOpenBluetooth, delivered on App.handler.
     */
    public interface OpenBluetoothCallBack {
        void isOpen();

        void openFail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping and clearing on pause means the list is rebuilt from scratch on the next
        // resume.
        scanLeDevice(false);
        datas.clear();
        adapter.notifyDataSetChanged();
    }

    private void startSeachAnim() {
        //点击在自身原点为中心旋转一周动画 后面数字为旋转动画执行时间
        Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);
        // One full turn every 2000 ms, repeating until a scan stop calls clearAnimation on the
        // icon.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);//-1 代表无限循环  次数也可以自己设置
        animation.setInterpolator(new AccelerateInterpolator());

        iv_refresh.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Stops the scan and the pending timed stop before the activity is torn down.
        scanLeDevice(false);
        super.onDestroy();
    }
}
