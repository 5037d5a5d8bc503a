/*
 * Tests MainActivity through Portal. Each test starts a fresh activity with a new DeviceManager,
 * so device state never carries over between tests. Some tests call HybridApp bridge methods on a
 * separate JavaBridge thread, as a page script would, and then read the shared DeviceManager
 * through MainActivity.getDeviceManager(). Others drive the WebView's history, the back key and
 * the WebChromeClient directly. The checks cover the login page and bridge set up at start, how
 * setProjectNo, addDevice and addSensor change the devices, that viewChart starts ChartActivity,
 * and that leaving asks for confirmation first.
 */
package com.alvavia.wiseodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Page names are appended to this base, which ends in "/".
     */
    private static final String PORTAL = "https://www.sensorportal.example/ste/portal/common/mobile/";
    private Portal portal;

    @Before
    public void start() {
        portal = new Portal();
    }

    @Test
    public void startLoadsLoginPageWithBridge() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portal.activity.getRequestedOrientation());
        assertTrue(portal.webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(portal.webView).getJavascriptInterface("HybridApp"));
        assertEquals(PORTAL + "login.do", shadowOf(portal.webView).getLastLoadedUrl());
    }

    @Test
    public void setProjectNoKeepsProjectAndANewNumberEmptiesTheDevices() throws Exception {
        // Every bridge argument is a String, and the project number "7" comes back as the int 7.
        portal.call("setProjectNo", "7", "Plant", "http://host.example", "token-1");
        DeviceManager manager = MainActivity.getDeviceManager();
        assertEquals(7, manager.getProjectNo());
        assertEquals("Plant", manager.getProjectName());
        assertEquals("http://host.example", manager.getHostUrl());
        assertEquals("token-1", manager.getServerToken());

        portal.call("addDevice", "dev1", "Device 1", "Nick1");
        // The same number with a new token keeps dev1, while number 8 empties the device list.
        portal.call("setProjectNo", "7", "Plant", "http://host.example", "token-2");
        assertEquals(1, manager.getDeviceCount());
        portal.call("setProjectNo", "8", "Other", "http://host.example", "token-2");
        assertEquals(0, manager.getDeviceCount());
    }

    @Test
    public void addDeviceAddsOrRenicksAKnownDevice() throws Exception {
        DeviceManager manager = MainActivity.getDeviceManager();
        portal.call("addDevice", "dev1", "Device 1", "Nick1");
        assertEquals("dev1", manager.getDeviceEntity(0).getDeviceId());
        assertEquals("Nick1", manager.getDeviceEntity(0).getDeviceNick());

        portal.call("addDevice", "dev1", "Device 1", "Nick2");
        // A known id renicks the device. Passing the current nick "Nick2" as the id also finds
        // dev1, so it is renicked to Nick3 and no second device is added.
        portal.call("addDevice", "Nick2", "Device 1", "Nick3");
        assertEquals(1, manager.getDeviceCount());
        assertEquals("dev1", manager.getDeviceEntity(0).getDeviceId());
        assertEquals("Nick3", manager.getDeviceEntity(0).getDeviceNick());
    }

    @Test
    public void addSensorAddsOrRenamesOnAKnownDeviceOnly() throws Exception {
        DeviceManager manager = MainActivity.getDeviceManager();
        portal.call("addDevice", "dev1", "Device 1", "Nick1");
        portal.call("addSensor", "dev1", "s1", "Temp", "C");
        // Adding the same sensor id again replaces its name and unit instead of adding a second
        // sensor.
        portal.call("addSensor", "dev1", "s1", "Temperature", "K");
        // Because dev9 was never added, this call changes nothing and does not create dev9.
        portal.call("addSensor", "dev9", "s2", "Hum", "%");
        assertEquals(1, manager.getDeviceEntity(0).getSensorCount());
        assertEquals("Temperature", manager.getSensorName("dev1", "s1"));
        assertEquals("K", manager.getSensorUnit("dev1", "s1"));
        assertNull(manager.findDeviceEntity("dev9"));
    }

    @Test
    public void viewChartOpensTheChartForDeviceAndSensor() throws Exception {
        portal.call("viewChart", "dev1", "s1");
        Intent intent = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), intent.getComponent().getClassName());
        // The chart receives its device and sensor through the deviceId and sensorId extras.
        assertEquals("dev1", intent.getStringExtra("deviceId"));
        assertEquals("s1", intent.getStringExtra("sensorId"));
    }

    @Test
    public void exitAsksAndClosesOnlyOnConfirm() throws Exception {
        portal.call("exit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("프로그램을 종료 하시겠습니까?", shadowOf(dialog).getMessage());
        assertEquals("취소", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // 취소 only closes the dialog, and 확인 on the second try finishes the activity.
        Portal.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(portal.activity.isFinishing());

        portal.call("exit");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("확인", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        Portal.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(portal.activity.isFinishing());
    }

    @Test
    public void backGoesBackInTheWebViewAndAsksToExitOnTheLoginPage() {
        ShadowWebView web = shadowOf(portal.webView);
        // History becomes login.do followed by sensorList.do, so the current page is
        // sensorList.do.
        web.pushEntryToHistory(PORTAL + "login.do");
        web.pushEntryToHistory(PORTAL + "sensorList.do");

        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(PORTAL + "login.do", portal.webView.getUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // On the login page, back calls no further goBack (the count stays 1) and opens the exit
        // question instead.
        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("프로그램을 종료 하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void pageAlertAndConfirmShowDialogsWithTheAppName() {
        WebChromeClient chrome = shadowOf(portal.webView).getWebChromeClient();
        // onJsAlert returning true means the app shows its own dialog, and the JsResult records
        // which button answered.
        JsResult alert = new JsResult(r -> { });
        assertTrue(chrome.onJsAlert(portal.webView, PORTAL, "saved", alert));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WiseOdor", shadowOf(dialog).getTitle());
        assertEquals("saved", shadowOf(dialog).getMessage());
        Portal.press(dialog, AlertDialog.BUTTON_POSITIVE);
        // OK on an alert confirms the result, while Cancel on a confirm leaves getResult() false.
        assertTrue(alert.getResult());

        JsResult confirm = new JsResult(r -> { });
        assertTrue(chrome.onJsConfirm(portal.webView, PORTAL, "delete?", confirm));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WiseOdor", shadowOf(dialog).getTitle());
        Portal.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.getResult());
    }

    private void pressBack() {
        // Only ACTION_DOWN is dispatched, which is enough for the activity to handle back.
        portal.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Portal.idle();
    }
}
