/*
 * Tests Bluetooth printing of calculator receipts and diameter input from a Bluetooth LE measuring
 * tape, using Robolectric's Bluetooth shadows. Before each test the app is initialised, Bluetooth
 * and location permissions are granted, and the BLE feature is declared. Receipt tests tap
 * diameters into the grid calculator, save with a unit price of 800, and print; the printed bytes
 * are read back from BTPrinting and decoded in the charset of the chosen driver. TapePeer plays
 * the tape: it answers a scan, accepts a GATT connection, and notifies readings once the app has
 * subscribed.
 */
package com.bririvan.fcassistant.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.AppDriver;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.SettingActivity;
import com.bririvan.fcassistant.activitys.calculator.CalculatorDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.GridInputCalculatorActivity;
import com.bririvan.fcassistant.activitys.calculator.HistoryDetailActivity;
import com.bririvan.fcassistant.activitys.calculator.HistoryListActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.bluetoothinput.BluetoothLeService;
import com.bririvan.fcassistant.bluetoothinput.activity.BluetoothLeHelpActivity;
import com.bririvan.fcassistant.bluetoothinput.activity.SearchJuanchiDeviceActivity;
import com.bririvan.fcassistant.bluetoothprint.activity.SearchPrinterDeviceActivity;
import com.bririvan.fcassistant.bluetoothprint.bean.PrinterDevice;
import com.bririvan.fcassistant.bluetoothprint.utils.BluetoothPrinterUtils;
import com.lvrenyang.io.BTPrinting;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Printing receipts to a Bluetooth printer (the lvrenyang stand-in keeps the bytes) and reading
 * diameters from a Bluetooth measuring tape (a GATT peer on Robolectric's Bluetooth shadows).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintAndTapeTest {

    /**
     * The address the printer tests expect to end up printing to.
     */
    private static final String PRINTER = "66:55:44:33:22:11";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreementAcceptedAndBluetoothAllowed() {
        App.initApp();
        // Granted before any screen opens, so scanning and connecting run without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @Test
    public void aTapeReadingIsCountedAsADiameterInTheGridCalculator() throws Exception {
        TapePeer tape = new TapePeer("C8:FD:19:00:00:20", "DT20-0020");
        GridInputCalculatorActivity grid = Robolectric.buildActivity(GridInputCalculatorActivity.class).setup().get();
        menu(grid, "连接卷尺");
        // The grid asks for the search screen's result; the test builds that screen by hand and
        // passes the result back itself.
        Intent searchIntent = shadowOf(grid).getNextStartedActivityForResult().intent;
        SearchJuanchiDeviceActivity search = Robolectric.buildActivity(SearchJuanchiDeviceActivity.class, searchIntent).setup().get();
        // Waits until the app has registered an LE scan callback, which advertise reports to.
        assertTrue("scanning", AppDriver.idleUntil(() -> !shadowOf(adapter()).getLeScanCallbacks().isEmpty(), 5000));
        tape.advertise();
        // Lays the screen out so the found tape has a row to click; the click sets the result the
        // grid receives.
        layout(search);
        ((RecyclerView) search.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        shadowOf(grid).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // Subscribed means the app has written the enable-notification value to the tape's
        // descriptor.
        assertTrue("subscribed to the tape", AppDriver.idleUntil(tape::subscribed, 5000));
        // 0.365 m is 36.5 cm; the grid shows diameter 36, so the half centimetre is dropped, and
        // the log count becomes 1根.
        tape.measure("0.365m\r\n");
        AppDriver.idleUntil(() -> ((TextView) grid.findViewById(R.id.tv_total_volume)).getText().toString().contains("1根"), 5000);
        layout(grid);
        List<String> row = new ArrayList<>();
        AppDriver.collectTexts(grid.findViewById(R.id.rv_list_datas), row);
        // In the first data row, the texts at positions 2 and 3 are the diameter and the count.
        assertEquals("diameter 36 cm, count 1: " + row, List.of("36", "1"), row.subList(2, 4));
    }

    @Test
    public void aSavedReceiptPrintsItsTitleRowsAndTotalsInTheChosenCharset() throws Exception {
        GridInputCalculatorActivity grid = Robolectric.buildActivity(GridInputCalculatorActivity.class).setup().get();
        menu(grid, "设置");
        SettingActivity settings = AppDriver.follow(grid, SettingActivity.class, 5000);
        settings.findViewById(R.id.ll_printer_driver).performClick();
        // Picks the GBK driver, so the receipt must decode as GBK below.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "芯烨XPrinter GBK");
        HistoryDetailActivity receipt = saveReceipt(grid, "20", "20", "30");
        // With a printer cached, printing goes straight to its address with no search.
        BluetoothPrinterUtils.setPrinterDeviceCache(new PrinterDevice("MPT-II", PRINTER, "040680"));

        receipt.findViewById(R.id.tv_print).performClick();
        Charset gbk = Charset.forName("GBK");
        // Waits up to 10 s until the bytes contain 下载App before checking the lines.
        assertTrue("printed", AppDriver.idleUntil(() -> new String(BTPrinting.getLastPrintedBytes(), gbk).contains("下载App"), 10000));
        String printed = new String(BTPrinting.getLastPrintedBytes(), gbk);
        // Two logs of 20 give 0.144 m³, which at 800 is 115.2; one of 30 gives 0.158, which is
        // 126.4. The totals are 3根, 0.302 m³ and 241.6元.
        for (String line : new String[]{"木材助手收料单", "  20     2     0.144     115.2  ", "  30     1     0.158     126.4  ",
                "总数量:3根", "总材积:0.302m", "总价格:241.6元"}) {
            assertTrue(line + " in\n" + printed, printed.contains(line));
        }
    }

    @Test
    public void withTheRememberedPrinterForgottenPrintingOpensTheSearchAndPrintsOnThePick() throws Exception {
        // A cached printer at another address, which the menu item below clears.
        BluetoothPrinterUtils.setPrinterDeviceCache(new PrinterDevice("MPT-II", "00:11:22:33:44:55", "040680"));
        GridInputCalculatorActivity grid = Robolectric.buildActivity(GridInputCalculatorActivity.class).setup().get();
        tapDiameters(grid, "30");
        CalculatorDetailActivity detail = toReceipt(grid);
        // With no printer cached, pressing print opens the device search.
        menu(detail, "清除打印机连接记录");
        detail.findViewById(R.id.tv_print).performClick();

        SearchPrinterDeviceActivity search = AppDriver.follow(detail, SearchPrinterDeviceActivity.class, 5000);
        assertNotNull("search screen", search);
        assertTrue("discovering", AppDriver.idleUntil(() -> adapter().isDiscovering(), 5000));
        BluetoothDevice printer = adapter().getRemoteDevice(PRINTER);
        ShadowBluetoothDevice shadowPrinter = Shadow.extract(printer);
        shadowPrinter.setName("MPT-II");
        // Gives the found device a name and the class shown in its row label, which joins name,
        // address and class as hex digits.
        shadowPrinter.setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, 0x040680)));
        // Reports the device as the platform would during discovery, then lets the screen draw its
        // row.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        AppDriver.idleUntil(() -> false, 100);
        click(search.getWindow().getDecorView(), "MPT-II: " + PRINTER + "(040680)");

        // Picking the device prints the pending receipt and closes the search. No driver was
        // chosen in this test, so the bytes are decoded as UTF-8.
        assertTrue("printed and closed", AppDriver.idleUntil(search::isFinishing, 10000));
        assertTrue(new String(BTPrinting.getLastPrintedBytes(), Charset.forName("UTF-8")).contains("木材助手收料单"));
        // The picked device replaces the cached printer.
        assertEquals(PRINTER, BluetoothPrinterUtils.getPrinterDeviceCache().getAddress());
    }

    @Test
    public void theTapeHelpOpensTheShopLinkInTheShoppingAppAsAView() throws Exception {
        // Installing a package under that name lets the help link resolve to that app.
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.taobao.taobao";
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = shop.packageName;
        shadowOf(app.getPackageManager()).installPackage(shop);
        SearchJuanchiDeviceActivity search = Robolectric.buildActivity(SearchJuanchiDeviceActivity.class).setup().get();
        click(search.getWindow().getDecorView(), "帮助");
        BluetoothLeHelpActivity help = AppDriver.follow(search, BluetoothLeHelpActivity.class, 5000);
        click(help.getWindow().getDecorView(), "点击这里去购买蓝牙卷尺");
        Intent open = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The link opens as a view intent aimed at that installed package.
        assertEquals("com.taobao.taobao", open.getComponent().getPackageName());
    }

    /** Taps the diameters in the grid, saves with a unified price of 800 元/m³ and opens the receipt. */
    private CalculatorDetailActivity toReceipt(GridInputCalculatorActivity grid) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the bound buttons take one click per main-loop turn
        // Saving asks for a price first; its positive button leads to the receipt detail.
        grid.findViewById(R.id.ll_save).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) price.findViewById(R.id.et_price)).setText("800");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CalculatorDetailActivity detail = AppDriver.follow(grid, CalculatorDetailActivity.class, 5000);
        AppDriver.idleUntil(() -> false, 100);
        return detail;
    }

    /**
     * Goes from the receipt detail to the history list, opens the first saved entry, and returns
     * its detail screen.
     */
    private HistoryDetailActivity saveReceipt(GridInputCalculatorActivity grid, String... diameters) throws Exception {
        tapDiameters(grid, diameters);
        CalculatorDetailActivity detail = toReceipt(grid);
        detail.findViewById(R.id.tv_save).performClick();
        HistoryListActivity list = AppDriver.follow(detail, HistoryListActivity.class, 5000);
        AppDriver.idleUntil(() -> false, 100);
        layout(list);
        list.findViewById(R.id.ll_content).performClick();
        HistoryDetailActivity receipt = AppDriver.follow(list, HistoryDetailActivity.class, 5000);
        AppDriver.idleUntil(() -> false, 100);
        return receipt;
    }

    /**
     * The grid is laid out before each tap, so the cell with that diameter text exists to be
     * found.
     */
    private static void tapDiameters(GridInputCalculatorActivity grid, String... diameters) {
        for (String d : diameters) {
            layout(grid);
            click(grid.findViewById(R.id.rv_list_diameter), d);
        }
    }

    /** Opens the title bar's menu and picks the row labelled label. */
    private static void menu(Activity activity, String label) {
        // Every TitleMenu in the title bar's right side is clicked, and the label is then chosen
        // from the latest popup.
        ViewGroup right = activity.findViewById(R.id.base_title_right);
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i) instanceof TitleMenu) {
                right.getChildAt(i).performClick();
            }
        }
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label);
    }

    /**
     * Finds the exact text and clicks the view that AppDriver.clickable returns for it; a missing
     * text fails the assertion with the text as its message.
     */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        AppDriver.clickable(v).performClick();
    }

    /**
     * Searches depth first for a TextView whose whole text equals text; returns null if none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Measures and lays out the whole window at 720×1280 so views inside lists get created.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The measuring tape as a BLE peer: it advertises under its name, accepts a GATT connection
     * with service ffb0 and notifying characteristic ffb2, and once the phone has switched the
     * notifications on sends each reading as text in metres.
     */
    private final class TapePeer {
        private final BluetoothDevice device;
        /**
         * The notifying reading characteristic. Its descriptor 00002902 is the standard client
         * configuration descriptor that the app writes to switch notifications on.
         */
        private final BluetoothGattCharacteristic reading = new BluetoothGattCharacteristic(
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        private final BluetoothGattDescriptor config = new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
        /**
         * Set only when the app connects; measure needs it.
         */
        private BluetoothGatt gatt;

        /**
         * Builds the device with its name and a zero class, and puts the reading characteristic
         * into the service the app will discover.
         */
        TapePeer(String address, String name) {
            device = adapter().getRemoteDevice(address);
            ShadowBluetoothDevice shadow = Shadow.extract(device);
            shadow.setName(name);
            shadow.setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                    ReflectionHelpers.ClassParameter.from(int.class, 0)));
            reading.addDescriptor(config);
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(reading);
            // When the app connects, the peer keeps the GATT, offers the service for discovery,
            // and posts the connected callback to the main looper, so it arrives after the connect
            // call returns.
            shadow.setGattConnectionInterceptor(newGatt -> {
                gatt = newGatt;
                ShadowBluetoothGatt peer = Shadow.extract(newGatt);
                peer.addDiscoverableService(service);
                new Handler(Looper.getMainLooper()).post(() -> peer.notifyConnection(address));
            });
            // The system hands the app's own service to whoever binds it.
            BluetoothLeService le = Robolectric.buildService(BluetoothLeService.class).create().get();
            // Registers the service's binder for binding by its component name.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), le.onBind(null));
        }

        void advertise() {
            // Reports the tape to the single scan callback the app registered, with RSSI −50 and
            // an empty scan record.
            shadowOf(adapter()).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
            AppDriver.idleUntil(() -> false, 100);
        }

        boolean subscribed() {
            // True once a GATT exists and the descriptor holds the enable-notification value.
            return gatt != null && java.util.Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
        }

        /**
         * Sends the reading as ASCII bytes straight to the app's GATT callback; it needs a prior
         * connection so gatt is set.
         */
        void measure(String text) {
            reading.setValue(text.getBytes(Charset.forName("US-ASCII")));
            ShadowBluetoothGatt peer = Shadow.extract(gatt);
            peer.getGattCallback().onCharacteristicChanged(gatt, reading, reading.getValue());
        }
    }
}
