/*
 * Hosts a portrait WebView that loads the portal login page and lets page scripts push project,
 * device and sensor data into the shared static DeviceManager through a JavaScript object named
 * HybridApp. Calls from the page reach AndroidBridge, which forwards them to this activity's
 * methods, which update DeviceManager. viewChart opens ChartActivity for one device and sensor,
 * and exit asks for confirmation before closing. JavaScript alert and confirm are shown as native
 * dialogs, and the back key walks the web history except on the login, logout and device list
 * pages, where it offers to exit.
 */
package com.alvavia.wiseodor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {
    /**
     * Base address; onCreate appends the login path to it.
     */
    public static final String serverUrl = "https://www.sensorportal.example";

    /**
     * Static, so the device data outlives any single activity instance, and other classes reach it
     * through getDeviceManager without holding this activity.
     */
    public static DeviceManager deviceManager = new DeviceManager();
    public static DeviceManager getDeviceManager() { return deviceManager; }
    private WebView webView=null;

    private class AndroidBridge {
        MainActivity mainActivity = null;
        AndroidBridge(MainActivity activity) {
            this.mainActivity = activity;
        }

        @JavascriptInterface
        public void setProjectNo(String projectNo, String projectName, String hostUrl, String serverToken) {
            mainActivity.setProjectNo(projectNo, projectName, hostUrl, serverToken);
        }
        @JavascriptInterface
        public void addDevice(String deviceId, String deviceName, String nick) {
            mainActivity.addDevice(deviceId, deviceName, nick);
        }
        @JavascriptInterface
        public void addSensor(String deviceId, String sensorId, String sensorName , String sensorUnit) {
            mainActivity.addSensor(deviceId, sensorId, sensorName, sensorUnit);
        }
        @JavascriptInterface
        public void viewChart(String deviceId, String sensorId) {
            mainActivity.viewChart(deviceId, sensorId);
        }
        @JavascriptInterface
        public void exit() {
            // Building and showing a dialog needs the UI thread, so exit is posted there instead
            // of running on the bridge thread.
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mainActivity.exit();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        // 웹뷰 부분
        deviceManager.mainActivity = this;
        webView = this.findViewById(R.id.webView); //activity_main.xml 에서  !<WebView> <webView>  declare 해놓은것 여기서 객체화 변수화.

        webViewSetting();
        // Every override only calls the default behaviour; having a WebViewClient set at all makes
        // links load inside this WebView rather than in an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(MainActivity.this.getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(MainActivity.this.getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });

        // sendToJavascript hands the string to loadUrl, so this loads the login page after a 1 ms
        // wait on the UI thread.
        sendToJavascript(serverUrl+"/ste/portal/common/mobile/login.do", 1);
    }
    protected void onResume() {
        super.onResume();
        // Runs on every resume as well as in onCreate, re-applying the settings and registering a
        // new AndroidBridge under the same name HybridApp.
        webViewSetting();
    }
    public void webViewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // javascript 사용 허용
        // The name given here is the global object page scripts call; an added interface becomes
        // visible to pages loaded after this call.
        webView.addJavascriptInterface(new AndroidBridge(this), "HybridApp");

        webSettings.setUseWideViewPort(true);       // html meta tag viewport 로 지정할 수 있게 해준다.(scale 지정할 수 있게)
        webSettings.setBuiltInZoomControls(false);   // disable zoom

        webSettings.setDatabaseEnabled(true);   // in webkit, this method controls for HTML 5 database storage APIs. When enabled, the application's storage on disk must be set with the setDatabasePath(String), otherwise database storage API calls will have no effect. The default is disabled.
        // Points database storage at an app-private directory named websqldatabase, which getDir
        // creates if it is missing.
        webSettings.setDatabasePath(getApplicationContext().getDir("websqldatabase", MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true); // When true, this WebView offers HTML5 DOM storage support. The default is disabled.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // These calls override the two set a few lines above, so multiple-window support ends up
        // enabled.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   //javascript가 window.open()을 사용할 수 있도록 설정
        webSettings.setSupportMultipleWindows(true);                 //javascript가 window.open()을 사용할 수 있도록 설정

        // Every load bypasses the HTTP cache, so pages always come from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A null URL, meaning nothing loaded yet, or a URL containing one of the three paths is
        // treated as a root page and opens the exit dialog; for example
        // ".../ste/portal/common/mobile/login.do" contains "/mobile/login.do". Any other page goes
        // back one step in the web history. Both branches return true, so the default back
        // handling that would finish the activity never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            String url = webView.getUrl();

            String login_url = "/mobile/login.do";
            String logout_url = "/mobile/logout.do";
            String home_url = "/mobile/deviceList.do";

            if (url == null || url.indexOf(login_url) >= 0 || url.indexOf(logout_url) >= 0 || url.indexOf(home_url) >= 0) {
                exit();
                return true;
            } else {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posting to the WebView's queue makes loadUrl run on the UI thread; the sleep blocks that
     * thread for sleepTime milliseconds first, and an interrupt only cuts the wait short.
     */
    public void sendToJavascript(String javascriptCall, int sleepTime){
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    // do nothing
                }
                webView.loadUrl(javascriptCall);
            }
        });
    }

    public void viewChart(String deviceId, String sensorId) {
        // The ids travel to ChartActivity as string extras under the keys deviceId and sensorId.
        Intent intent = new Intent(this, ChartActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("sensorId", sensorId);
        startActivity(intent);
    }

    public void setProjectNo(String projectNo, String projectName, String hostUrl, String serverToken) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric projectNo, and
        // then the host URL and token below are not stored either. A number different from the
        // current one clears the device list.
        getDeviceManager().setProjectNo(Integer.parseInt(projectNo), projectName);
        getDeviceManager().setHostUrl(hostUrl);
        getDeviceManager().setServerToken(serverToken);
    }
    public void addDevice(String deviceId, String deviceName, String nick) {
        getDeviceManager().addDevice(deviceId, deviceName, nick);
    }
    public void addSensor(String deviceId, String sensorId, String sensorName , String sensorUnit) {
        getDeviceManager().addSensor(deviceId, sensorId, sensorName, sensorUnit);
    }
    public void exit(){
        // OK clears the WebView's history, cache and view, then finishes the activity; each step
        // sits in its own try so a failure in one does not skip the rest. Cancel only closes the
        // dialog, and setCancelable(false) means one of the two buttons must be pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("프로그램을 종료 하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try{
                            webView.clearHistory();
                            webView.clearCache(true);
                            webView.clearView();
                        }catch(Exception e){}

                        try {
                            // finishAndRemoveTask also removes the task from the recent-apps list;
                            // finish afterwards still ends the activity if that call throws.
                            finishAndRemoveTask();
                        } catch(Exception e) {}

                        try {
                            finish();

                        } catch(Exception e){}

                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // dialog 취소 버튼 클릭시 부분
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
