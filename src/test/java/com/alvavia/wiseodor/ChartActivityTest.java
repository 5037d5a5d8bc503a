/*
 * Drives ChartActivity under Robolectric the way a user would. The setup uses Portal to make the
 * portal page's HybridApp bridge calls, which fill one project with two devices and three sensors
 * and ask for dev1's s2 chart. ChartActivity is then built from the intent that MainActivity
 * started. Each test taps views or dialog buttons through helpers that idle the main looper
 * afterwards, then checks the chart's labels and the last URL loaded into its WebView. assertChart
 * splits that URL into path and query parameters, so tests check the device, sensor, dates and
 * typeGbn without comparing whole strings.
 */
package com.alvavia.wiseodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
    private Portal portal;
    private ChartActivity chart;

    /**
     * Call order matters: MainActivityTest shows that a new project number empties the devices and
     * that addSensor ignores unknown devices, so the project comes first, then devices, then
     * sensors, and viewChart comes last.
     */
    @Before
    public void portalWithDevices() throws Exception {
        portal = new Portal();
        portal.call("setProjectNo", "1", "Plant", "http://host.example", "token");
        portal.call("addDevice", "dev1", "Device 1", "Nick1");
        // dev2 gets an empty nick, so the device picker and label show its id "dev2" instead.
        portal.call("addDevice", "dev2", "Device 2", "");
        portal.call("addSensor", "dev1", "s1", "Temp", "C");
        portal.call("addSensor", "dev1", "s2", "Hum", "%");
        portal.call("addSensor", "dev2", "s3", "NH3", "ppm");
        portal.call("viewChart", "dev1", "s2");
        // getNextStartedActivity hands back the intent that viewChart started, which carries
        // deviceId "dev1" and sensorId "s2". setup() runs the activity through create, start and
        // resume.
        chart = Robolectric.buildActivity(ChartActivity.class,
                shadowOf(portal.activity).getNextStartedActivity()).setup().get();
        Portal.idle();
    }

    @Test
    public void openShowsTheChoiceAndLoadsTheChartUntilThePageFinishes() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, chart.getRequestedOrientation());
        // Each picker label is the chosen name followed by three spaces and "▼". dev1 shows its
        // nick, not its id.
        assertEquals("Nick1   ▼", text(R.id.deviceList));
        assertEquals("Hum   ▼", text(R.id.sensorList));
        assertEquals("일간   ▼", text(R.id.timeList));
        assertEquals(today + " ~ " + today, text(R.id.idDateDisplay));
        // The default period is 일간, the first choice, whose chart is loaded with typeGbn "min" for
        // today only.
        assertChart("dev1", "s2", today, today, "min");

        // The loading dialog stays open until the WebView client's onPageFinished runs.
        assertTrue(chart.asyncDialog.isShowing());
        assertEquals("로딩중입니다..", shadowOf(chart.asyncDialog).getMessage());
        pageFinished();
        assertFalse(chart.asyncDialog.isShowing());
    }

    @Test
    public void prevAndNextStepTheDatesByThePeriod() {
        // The test fixes the dates so each step is predictable. Because 2024 is a leap year, one
        // day back from 03-01 is 02-29.
        chart.startDate = chart.endDate = "2024-03-01";
        click(R.id.idPrevTime);
        assertChart("dev1", "s2", "2024-02-29", "2024-02-29", "min");
        assertEquals("2024-02-29 ~ 2024-02-29", text(R.id.idDateDisplay));
        click(R.id.idNextTime);
        assertEquals("2024-03-01 ~ 2024-03-01", text(R.id.idDateDisplay));

        // Choosing 주간 widens 2024-03-01, a Friday, to its Sunday-to-Saturday week, 02-25 to 03-02.
        // Prev then moves 7 days back to 02-18 to 02-24.
        pickPeriod(1);
        click(R.id.idPrevTime);
        assertEquals("2024-02-18 ~ 2024-02-24", text(R.id.idDateDisplay));
        click(R.id.idNextTime);
        assertEquals("2024-02-25 ~ 2024-03-02", text(R.id.idDateDisplay));
        // Choosing 월간 widens the dates to February 2024, so one step back shows all of January and
        // a second step crosses the year into December 2023.
        pickPeriod(2);
        click(R.id.idPrevTime);
        assertEquals("2024-01-01 ~ 2024-01-31", text(R.id.idDateDisplay));
        click(R.id.idPrevTime);
        assertEquals("2023-12-01 ~ 2023-12-31", text(R.id.idDateDisplay));
        click(R.id.idNextTime);
        assertEquals("2024-01-01 ~ 2024-01-31", text(R.id.idDateDisplay));
        // Choosing 연간 while in January 2024 widens the dates to 2024, so Next shows the whole of
        // 2025, loaded with typeGbn "day".
        pickPeriod(3);
        click(R.id.idNextTime);
        assertChart("dev1", "s2", "2025-01-01", "2025-12-31", "day");
        click(R.id.idPrevTime);
        assertEquals("2024-01-01 ~ 2024-12-31", text(R.id.idDateDisplay));
    }

    @Test
    public void refreshReloadsTheSameChartAndAFastTapWarns() {
        String loaded = shadowOf(chart.webView).getLastLoadedUrl();
        pageFinished();
        // Backdating keeps this refresh outside the 3-second gap that the toast on the next tap
        // asks for.
        chart.touchTime -= 3000; // the last load was 3 s ago
        click(R.id.idRefresh);
        assertTrue(chart.asyncDialog.isShowing());
        assertEquals(loaded, shadowOf(chart.webView).getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());

        // Coming right after the refresh, this tap shows the warning toast, yet the URL still
        // changes to the next day.
        click(R.id.idNextTime);
        assertTrue(ShadowToast.showedToast("터치 시간이 너무 빠릅니다. 날짜 이동 터치 시간을 3초 이상 간격으로 하시기 바랍니다."));
        assertFalse(loaded.equals(shadowOf(chart.webView).getLastLoadedUrl()));
    }

    @Test
    public void periodPickerWidensTheDatesAndIgnoresNoOrTheSameChoice() {
        chart.startDate = chart.endDate = "2024-03-06";
        pageFinished();
        // Pressing 선택 with no item chosen, or choosing the current 일간 again, starts no load: the
        // dialog stays closed and the label stays the same.
        pickPeriod(-1);
        pickPeriod(0);
        assertFalse(chart.asyncDialog.isShowing());
        assertEquals("일간   ▼", text(R.id.timeList));

        pickPeriod(1);
        assertEquals("주간   ▼", text(R.id.timeList));
        // 2024-03-06 is a Wednesday, so its week runs from Sunday 03-03 to Saturday 03-09, and 주간
        // loads with typeGbn "10min".
        assertChart("dev1", "s2", "2024-03-03", "2024-03-09", "10min");
    }

    @Test
    public void devicePickerListsNicksOrIdsAndSelectsTheFirstSensor() {
        AlertDialog dialog = openPicker(R.id.deviceList);
        assertEquals("Nick1", items(dialog)[0]);
        assertEquals("dev2", items(dialog)[1]);
        // Cancel throws away the item that was clicked, so the label still shows Nick1.
        shadowOf(dialog).clickOnItem(1);
        Portal.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Nick1   ▼", text(R.id.deviceList));

        dialog = openPicker(R.id.deviceList);
        shadowOf(dialog).clickOnItem(1);
        Portal.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("dev2   ▼", text(R.id.deviceList));
        // Switching device selects that device's first sensor, s3, and reloads with the current
        // dates.
        assertEquals("NH3   ▼", text(R.id.sensorList));
        assertChart("dev2", "s3", chart.startDate, chart.endDate, "min");
    }

    @Test
    public void sensorPickerShowsAndLoadsTheSensor() {
        AlertDialog dialog = openPicker(R.id.sensorList);
        assertEquals("Temp", items(dialog)[0]);
        shadowOf(dialog).clickOnItem(0);
        Portal.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Temp   ▼", text(R.id.sensorList));
        assertChart("dev1", "s1", chart.startDate, chart.endDate, "min");
    }

    @Test
    public void homeClosesTheChart() {
        click(R.id.idHome);
        assertTrue(chart.isFinishing());
    }

    private void assertChart(String deviceId, String sensorId, String startDate, String endDate, String typeGbn) {
        Uri uri = Uri.parse(shadowOf(chart.webView).getLastLoadedUrl());
        assertEquals("/ste/wiseodor/common/mobile/StwisMobileDataChart.do", uri.getPath());
        assertEquals(deviceId, uri.getQueryParameter("deviceId"));
        assertEquals(sensorId, uri.getQueryParameter("sensorId"));
        assertEquals(startDate, uri.getQueryParameter("startDate"));
        assertEquals(endDate, uri.getQueryParameter("endDate"));
        assertEquals(typeGbn, uri.getQueryParameter("typeGbn"));
    }

    /** Picks the period at index (-1: none) and presses 선택. */
    private void pickPeriod(int index) {
        AlertDialog dialog = openPicker(R.id.timeList);
        // A negative index presses 선택 without choosing any item.
        if (index >= 0) shadowOf(dialog).clickOnItem(index);
        Portal.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private AlertDialog openPicker(int id) {
        click(id);
        // Returns whichever AlertDialog was shown last, which is the picker that this tap opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String[] items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        String[] items = new String[list.getAdapter().getCount()];
        // Reads each adapter entry through String.valueOf, so the names are compared as text.
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(list.getAdapter().getItem(i));
        return items;
    }

    private void click(int id) {
        chart.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper before any assertion reads
        // state.
        Portal.idle();
    }

    private void pageFinished() {
        // The WebView client's onPageFinished is called here with the last URL, standing in for a
        // page that finished loading.
        shadowOf(chart.webView).getWebViewClient().onPageFinished(chart.webView, shadowOf(chart.webView).getLastLoadedUrl());
        Portal.idle();
    }

    private String text(int id) {
        return ((TextView) chart.findViewById(id)).getText().toString();
    }
}
