/*
 * Shows a landscape screen that loads a chart page into a WebView for one device, one sensor and
 * one date range. onCreate reads the device and sensor ids from the launching Intent, fills the
 * device and sensor picker arrays from MainActivity's DeviceManager, and loads today's daily
 * chart. The picker dialogs, the period dialog and the previous/next buttons each change the
 * shared selection fields (selectedDeviceId, selectedSensorId, typeGbn, startDate, endDate) and
 * then call viewChart. viewChart builds the query string from those fields and shows a spinner,
 * which the WebViewClient closes when the page finishes. Dates are kept as yyyy-MM-dd strings and
 * parsed again on every move.
 */
package com.alvavia.wiseodor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChartActivity extends Activity implements View.OnClickListener {


	//웹뷰
	WebView webView;

	/**
	 * Period code sent as the typeGbn parameter. It always holds one of the arrayTimeCode values,
	 * and calcPrevDate, calcNextDate and changeTime branch on it to decide how the range moves.
	 */
	String typeGbn = "min";		//주기구분
	/**
	 * Both dates are held as yyyy-MM-dd strings. The month and year branches depend on that fixed
	 * layout when they cut the string at index 8 or index 5.
	 */
	String startDate = "";		//시작날짜
	String endDate = "";		//종료날짜

	//텍스트보기
	TextView					textViewDeviceList;			//노드선택 보기
	TextView					textViewSensorList;			//센서선택 보기
	TextView					textViewTimeList;				//기간선택 보기

	//노드 정보
	public String []		arrayDeviceIds = null;	//노드리스트 아이디
	/**
	 * Index-aligned with arrayDeviceIds: the device dialog shows these labels and maps the chosen
	 * index back to the id at the same position.
	 */
	public String []		arrayDeviceNicks = null;	//노드리스트 닉네임명

	//센서 정보
	public String [] 	arraySensorIds = null;	//센서리스트 아이디
	/**
	 * Index-aligned with arraySensorIds and rebuilt by changeDevice whenever the device changes.
	 */
	public String []	arraySensorNames = null;	//센서리스트 명이름


	//시간
	public String[] 	arrayTimes  = {"일간", "주간","월간", "연간"};
	/**
	 * Matches arrayTimes by position: daily maps to min, weekly to 10min, monthly to hour and
	 * yearly to day. changeTime compares typeGbn against these slots by index, so the order must
	 * stay in step with arrayTimes.
	 */
	public String[] 	arrayTimeCode  = {"min", "10min","hour", "day"};


	public String selectedDeviceId = "";			//선택한 디바이스아이디
	public String selectedDeviceNick = "";			//선택한 디바이스닉네임
	public String selectedSensorId = "";			//선택한 센서아이디
	public String selectedSensorName = "";			//선택한 센서이름
	public String selectedSensorUnit = "";			//선택한 센서단위
	public String selectedTime = "";						//선택한 시간
	/**
	 * Shared by all three dialogs. Each dialog resets it to -1 before it opens, so pressing the
	 * select button without tapping a row changes nothing.
	 */
	public int seletedIndex = -1;								//선택한 인덱스



	ImageView 				homeButton; 				//메인 화면 이동
	ImageView 				prevButton;				//이전 날짜 버튼
	ImageView 				nextButton;				//다음 날짜 버튼
	ImageView 				refreshButton; 			//조회 버튼
	TextView 				dateDisplay; 				//날짜 시간 표시


	/**
	 * Created once in onCreate and reused. viewChart shows it and onPageFinished dismisses it.
	 */
	ProgressDialog			asyncDialog = null;


	/**
	 * Time of the last viewChart call, in milliseconds. onClick compares it against the current
	 * time to warn about date or refresh taps less than 2000 ms apart.
	 */
	long touchTime = 0;

	/**
	 * 액티비티 첫 실행
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//화면 가로, 세로 정하기
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


		setContentView(R.layout.activity_chart);

		asyncDialog = new ProgressDialog(this);

		//오늘 날짜
		Date currentTime = Calendar.getInstance().getTime();
		// Start and end both begin at today, which matches the daily period selected below.
		startDate = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
		endDate = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);


		DeviceManager deviceManager = MainActivity.getDeviceManager();

		//이전 화면에서 첫 화면에서 선택된 엔트리 가져옴
		Intent intent = getIntent();
		// getStringExtra returns null when an extra is missing. These ids are then used as they
		// are for the label lookup and the chart query.
		selectedDeviceId = intent.getStringExtra("deviceId");
		selectedSensorId = intent.getStringExtra("sensorId");
		// The default period is index 0 (daily), consistent with startDate equal to endDate above.
		selectedTime = arrayTimes[0];
		typeGbn = arrayTimeCode[0];


		try {

			//액션 버튼
			webView  =  findViewById(R.id.chartView);							//웹뷰

			textViewDeviceList =  findViewById(R.id.deviceList);		//노드선택 보기
			textViewSensorList =  findViewById(R.id.sensorList);		//센서선택 보기
			textViewTimeList =  findViewById(R.id.timeList);		//기간선택 보기

			homeButton = findViewById(R.id.idHome);			//메인 화면으로 가기
			prevButton = findViewById(R.id.idPrevTime);  //이전 시간
			nextButton = findViewById(R.id.idNextTime);  //다음 시간
			refreshButton = findViewById(R.id.idRefresh); 	//조회
			dateDisplay = findViewById(R.id.idDateDisplay);		//시간 표시
			//버튼에 리스너 적용
			homeButton.setOnClickListener(this);
			prevButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			refreshButton.setOnClickListener(this);
			textViewDeviceList.setOnClickListener(this);
			textViewSensorList.setOnClickListener(this);
			textViewTimeList.setOnClickListener(this);


			//디바이스 리스트(닉네임)
			arrayDeviceIds = new String[deviceManager.getDeviceCount()];
			arrayDeviceNicks = new String[deviceManager.getDeviceCount()];
			for(int i = 0; i < deviceManager.getDeviceCount(); i++){
				DeviceEntity deviceEntity = deviceManager.getDeviceEntity(i);
				String currentDeviceId = deviceEntity.getDeviceId();
				String currentDeviceNick = deviceEntity.getDeviceNick();

				// A device with an empty nickname is listed under its id instead, so its dialog
				// row still has a label.
				if(StringUtil.isNotEmpty(currentDeviceNick)){
					arrayDeviceIds[i] = currentDeviceId;
					arrayDeviceNicks[i] = currentDeviceNick ;
				}else{
					arrayDeviceIds[i] = currentDeviceId;
					arrayDeviceNicks[i] =  currentDeviceId;
				}

				// The device label is set only when an entry matches the Intent's device id.
				// Otherwise the view keeps its layout text.
				if(StringUtil.isEqual(selectedDeviceId, currentDeviceId)){
					textViewDeviceList.setText(arrayDeviceNicks[i] + "   ▼");
				}

			}

			//현재 디바이스 정보
			DeviceEntity deviceEntity = deviceManager.findDeviceEntity(selectedDeviceId);
			// If no device matches, the sensor arrays stay null and the sensor label keeps its
			// layout text.
			if(StringUtil.isNotNull(deviceEntity)){


				//센서 리스트
				arraySensorIds = new String[deviceEntity.getSensorCount()];
				arraySensorNames = new String[deviceEntity.getSensorCount()];
				for(int i = 0; i < deviceEntity.getSensorCount(); i++){

					String currentSensorId = deviceEntity.getSensorId(i);
					String currentSensorName = deviceEntity.getSensorName(i);

					arraySensorIds[i] = currentSensorId;
					arraySensorNames[i] = currentSensorName;

					//센서 텍스트 표시
					if(StringUtil.isEqual(selectedSensorId, currentSensorId)){
						textViewSensorList.setText(arraySensorNames[i] + "   ▼");
					}
				}


			}


		} catch (Exception e) {
			// Any failure while binding views or building the lists is only logged. Execution then
			// continues to webViewSetting, which needs webView to have been bound.
			e.printStackTrace();
		}


		//웹뷰 설정하기
		webViewSetting();

		//웹뷰 리스너 이벤트 등록하기
		webView.setWebViewClient(new WebViewClient() {

			//페이지 로딩 시작
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			//페이지 로딩 종료
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					// Closes the spinner that viewChart opened. Any failure while dismissing is
					// ignored.
					asyncDialog.dismiss();
				}catch (Exception e){

				}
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

		//시간선택
		textViewTimeList.setText(arrayTimes[0] + "   ▼");
		// Shows the initial one-day range as "start ~ end".
		dateDisplay.setText(startDate + " ~ " + endDate);

		//그래프 조회하기
		viewChart();
	}



	@Override
	protected void onStart() {
		super.onStart();
	}


	/**
	 * 버튼 이벤트 처리
	 */
	@Override
	public void onClick(View view) {
		// This first switch only warns. For the date and refresh buttons, a tap within 2000 ms of
		// the last viewChart call shows a toast, but the second switch below still performs the
		// action.
		switch(view.getId()) {

			//다음 버튼
			case R.id.idNextTime:
			case R.id.idPrevTime:
			case R.id.idRefresh: 	//조회 버튼

				//2초 이내 버튼을 연속 클릭할 경우 경고 메시지 표시
				if(System.currentTimeMillis() - touchTime < 2000){
					Toast.makeText(this, "터치 시간이 너무 빠릅니다. 날짜 이동 터치 시간을 3초 이상 간격으로 하시기 바랍니다.", Toast.LENGTH_SHORT).show();
				}
				break;
		}

		switch(view.getId()) {



			//노드 리스트
			case R.id.deviceList:{
				deviceAlertDialogShow();
			}
			break;



			//센서 리스트
			case R.id.sensorList:{
				sensorAlertDialogShow();
			}
			break;

			//기간 리스트
			case R.id.timeList:{
				//타임 다이얼로그 보기
				timeAlertDialogShow();

			}
			break;

			//네비게이션 이동
			case R.id.idHome:
				// Closes this screen and returns to the previous one.
				finish();
				break;
			case R.id.idNextTime:   //다음 시간으로 이동
				// The range is shifted before viewChart so that the request carries the new dates.
				calcNextDate();
				viewChart();
				break;
			case R.id.idPrevTime:   //이전 시간으로 이동
				calcPrevDate();
				viewChart();
				break;
			case R.id.idRefresh: 	//조회
				viewChart();
				break;



		}

	}


	//이전 날짜 계산
	public void calcPrevDate(){
		// Moves the range back one period according to typeGbn. If parsing fails, the error is
		// logged and the dates stay unchanged, but the display is still refreshed.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();

		try {


			if("min".equals(typeGbn)){	//일간


				cal.setTime(sdf.parse(startDate));
				cal.add(Calendar.DATE, -1);
				startDate = sdf.format(cal.getTime());
				// In daily mode the end follows the start, so the range stays a single day.
				endDate = startDate;

			}else if("10min".equals(typeGbn)){	//주간

				cal.setTime(sdf.parse(startDate));
				// In weekly mode start and end are each moved 7 days, which keeps the
				// Sunday-to-Saturday span that changeTime set up.
				cal.add(Calendar.DATE, -7);
				startDate = sdf.format(cal.getTime());

				cal.setTime(sdf.parse(endDate));
				cal.add(Calendar.DATE, -7);
				endDate = sdf.format(cal.getTime());

			}else if("hour".equals(typeGbn)){	//월간

				cal.setTime(sdf.parse(startDate));
				cal.add(Calendar.MONTH, -1);

				//종료 날짜
				String lastDay = String.valueOf(  cal.getActualMaximum(  Calendar.DAY_OF_MONTH  )  );
				startDate = sdf.format(cal.getTime());
				// substring(0, 8) keeps "yyyy-MM-", so the start becomes day 01 and the end
				// becomes the last day of that month.
				startDate = startDate.substring(0, 8) + "01";
				endDate = startDate.substring(0, 8) + lastDay;



			}else if("day".equals(typeGbn)){	//연간

				cal.setTime(sdf.parse(startDate));
				cal.add(Calendar.YEAR, -1);

				startDate = sdf.format(cal.getTime());
				// substring(0, 5) keeps "yyyy-", so the range covers the whole calendar year.
				startDate = startDate.substring(0, 5) + "01-01";
				endDate = startDate.substring(0, 5) + "12-31";

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		dateDisplay.setText(startDate + " ~ " + endDate);
	}


	//다음 날짜 계산
	public void calcNextDate(){
		// Mirror of calcPrevDate that moves forward one period. It has the same parse-failure
		// behaviour and the same refresh of the display.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();

		try {


			if("min".equals(typeGbn)){	//일간

				cal.setTime(sdf.parse(startDate));
				cal.add(Calendar.DATE, 1);
				startDate = sdf.format(cal.getTime());
				endDate = startDate;


			}else if("10min".equals(typeGbn)){	//주간

				cal.setTime(sdf.parse(startDate));
				cal.add(Calendar.DATE, 7);
				startDate = sdf.format(cal.getTime());

				cal.setTime(sdf.parse(endDate));
				cal.add(Calendar.DATE, 7);
				endDate = sdf.format(cal.getTime());

			}else if("hour".equals(typeGbn)){	//월간

				cal.setTime(sdf.parse(startDate));
				cal.add(Calendar.MONTH, 1);

				//종료 날짜
				String lastDay = String.valueOf(  cal.getActualMaximum(  Calendar.DAY_OF_MONTH  )  );
				startDate = sdf.format(cal.getTime());
				startDate = startDate.substring(0, 8) + "01";
				endDate = startDate.substring(0, 8) + lastDay;


			}else if("day".equals(typeGbn)){	//연간

				cal.setTime(sdf.parse(startDate));
				cal.add(Calendar.YEAR, 1);
				startDate = sdf.format(cal.getTime());
				startDate = startDate.substring(0, 5) + "01-01";
				endDate = startDate.substring(0, 5) + "12-31";

			}

		} catch (Exception e) {
			e.printStackTrace();
		}


		dateDisplay.setText(startDate + " ~ " + endDate);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first start the settings are applied
		// twice. Applying them twice is harmless because each call sets the same values.
		webViewSetting(); //웹뷰 설정하기
	}


	//웹뷰 설정
	public void webViewSetting(){

		//웹뷰 설정
		WebSettings settings = webView.getSettings();
		// JavaScript and DOM storage are switched on for the loaded chart page.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(false);

		settings.setDatabaseEnabled(true);
		// Web SQL data is stored in an app-private directory under the app's files.
		String databasePath = this.getApplicationContext().getDir("websqldatabase", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(databasePath);

		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportMultipleWindows(false);
		settings.setPluginState(WebSettings.PluginState.ON);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportMultipleWindows(true);

		// LOAD_NO_CACHE makes each viewChart load fetch the page again instead of reusing a cached
		// copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}



	//차트 보기
	public void viewChart(){

		// Recorded before loading, so onClick's 2000 ms check is measured from the latest request.
		touchTime = System.currentTimeMillis();


		String addr = "http://www.sample-host.example" + "/ste/wiseodor/common/mobile/StwisMobileDataChart.do";


		// Every value is URL-encoded. A null id or date is sent as the text "null", because
		// encodeParam applies String.valueOf first.
		addr +=  "?deviceId=" + encodeParam(selectedDeviceId);				//디바이스 아이디
		addr +=  "&sensorId=" + encodeParam(selectedSensorId);						//센서 아이디
		addr +=  "&startDate=" + encodeParam(startDate);									//시작날짜
		addr +=  "&endDate=" + encodeParam(endDate);										//종료날짜
		addr +=  "&typeGbn=" + encodeParam(typeGbn);											//구별


		// The load is posted with a 1 ms delay, so it runs after the current click handling
		// finishes.
		sendToJavascript(addr, 1);


		//로딩 다이얼로그 보기
		//로딩창
		asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		asyncDialog.setMessage("로딩중입니다..");
		asyncDialog.show();

	}


	//URL 파라미터 인코딩
	private static String encodeParam(String value){
		try {
			// UTF-8 is always available in Java, so in practice the catch branch returns the raw
			// value unencoded only if the encoding lookup were to fail.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}


	/**
	 * 자바스크립트 호출
	 * @param addr
	 */
	public void sendToJavascript(final String addr, final int delay){
		// post queues the runnable on the WebView's UI thread. The sleep therefore holds that
		// thread for delay milliseconds before loadUrl runs.
		webView.post(new Runnable() {
			public void run() {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException ignore) {
				}
				webView.loadUrl(addr);
			}
		});
	}

	//디바이스 닉네임 선택 다이얼러 로그 보기
	public void deviceAlertDialogShow(){

		// Reset so that an index left over from another dialog cannot be applied to this list.
		seletedIndex = -1;

		AlertDialog.Builder ab = new AlertDialog.Builder(this);  //AlertDialog.Builder 클래스를 이용해서 다이얼로그를 만들어준다

		ab.setTitle(Html.fromHtml("<font color='#FF7F27'>디바이스 선택</font>"));
		// Passing -1 means no row is pre-checked. Tapping a row only records its index; the choice
		// takes effect when the select button is pressed.
		ab.setSingleChoiceItems(arrayDeviceNicks, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						seletedIndex = which;
					}
				}
		);

		ab.setPositiveButton("선택",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				if(seletedIndex > -1){

					selectedDeviceId = arrayDeviceIds[seletedIndex];
					selectedDeviceNick = arrayDeviceNicks[seletedIndex];
					// Clearing the sensor id tells changeDevice to pick the new device's first
					// sensor automatically.
					selectedSensorId = null;

					//바뀐 디바이스에 대한 센서리스트 보기
					changeDevice();

				}
			}
		});

		//No 버튼
		ab.setNegativeButton("취소",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = ab.create();  //AlertDialog 객체를 얻는다
		alert.show();   //AlertDialog 화면에 출력
	}


	//변경된 디바이스에 대한 센서 보기
	public void changeDevice(){
		// Rebuilds the sensor arrays for selectedDeviceId and reloads the chart. If the device is
		// not found, it blanks the sensor label and returns without reloading, and the previous
		// sensor arrays remain in place.
		DeviceManager deviceManager = MainActivity.getDeviceManager();
		//현재 디바이스 정보
		DeviceEntity deviceEntity = deviceManager.findDeviceEntity(selectedDeviceId);

		if(StringUtil.isNull(deviceEntity)){
			textViewSensorList.setText("" + "   ▼");
			return;
		}else{

			// The device label is updated only when the device is found.
			textViewDeviceList.setText(selectedDeviceNick+ "   ▼");



			//센서 리스트
			arraySensorIds = new String[ deviceEntity.getSensorCount()];
			arraySensorNames = new String[deviceEntity.getSensorCount()];
			for(int i = 0; i < deviceEntity.getSensorCount(); i++){
				String currentSensorId = deviceEntity.getSensorId(i);
				String currentSensorName = deviceEntity.getSensorName(i);

				arraySensorIds[i] = currentSensorId;
				arraySensorNames[i] = currentSensorName;

				//기본 센서 자동 선택하기
				if(selectedSensorId == null){
					selectedSensorId = currentSensorId;
					selectedSensorName = currentSensorName;
					textViewSensorList.setText(currentSensorName + "   ▼");
				}
			}



		}


		//그래프 조회하기
		viewChart();


	}



	//센서 선택 다이얼러 로그 보기
	public void sensorAlertDialogShow(){

		// Same single-choice flow as the device dialog, but over the current device's sensor
		// arrays.
		seletedIndex = -1;

		AlertDialog.Builder ab = new AlertDialog.Builder(this);  //AlertDialog.Builder 클래스를 이용해서 다이얼로그를 만들어준다

		ab.setTitle(Html.fromHtml("<font color='#FF7F27'>센서 선택</font>"));
		ab.setSingleChoiceItems(arraySensorNames, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						seletedIndex = which;
					}
				}
		);

		ab.setPositiveButton("선택",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if(seletedIndex > -1){
					// The index refers to the arrays as they are when the dialog opens. Those
					// arrays are the ones changeDevice last built.
					selectedSensorId = arraySensorIds[seletedIndex];
					selectedSensorName = arraySensorNames[seletedIndex];

					textViewSensorList.setText(selectedSensorName + "   ▼");

					//그래프 조회하기
					viewChart();
				}
			}
		});

		//No 버튼
		ab.setNegativeButton("취소",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = ab.create();  //AlertDialog 객체를 얻는다
		alert.show();   //AlertDialog 화면에 출력
	}


	//기간 선택 다이얼러 로그 보기
	public void timeAlertDialogShow(){

		seletedIndex = -1;

		AlertDialog.Builder ab = new AlertDialog.Builder(this);  //AlertDialog.Builder 클래스를 이용해서 다이얼로그를 만들어준다

		ab.setTitle(Html.fromHtml("<font color='#FF7F27'>기간 선택</font>"));
		ab.setSingleChoiceItems(arrayTimes, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						seletedIndex = which;
					}
				}
		);

		ab.setPositiveButton("선택",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Picking the period that is already active is ignored, so the current range is
				// not re-aligned.
				if(seletedIndex > -1 && !selectedTime.equals(arrayTimes[seletedIndex])){
					selectedTime = arrayTimes[seletedIndex];
					typeGbn = arrayTimeCode[seletedIndex];

					textViewTimeList.setText(selectedTime + "   ▼");

					//기간이 바뀌면 endtime까지 변경한다.
					changeTime();
				}
			}
		});

		//No 버튼
		ab.setNegativeButton("취소",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		AlertDialog alert = ab.create();  //AlertDialog 객체를 얻는다
		alert.show();   //AlertDialog 화면에 출력
	}


	//시간 변경되었을때 끝 시간 변경하기
	//기간이 바뀌면 endtime까지 변경한다.
	public void changeTime(){

		//일간
		if(StringUtil.isEqual(typeGbn, arrayTimeCode[0])){
			// Aligns the range to the new period, anchored on the current startDate, then updates
			// the display and reloads. In daily mode the range shrinks to the start day.
			endDate = startDate ;


			//주간
		} else if(StringUtil.isEqual(typeGbn, arrayTimeCode[1])){

			try {
				//조회 날짜
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal = Calendar.getInstance();

				cal.setTime(sdf.parse(startDate));

				// Moves to the Sunday inside the week that contains startDate; the week's bounds
				// follow the default locale's first day of week. endDate is then set 6 days later,
				// giving a 7-day span.
				cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

				startDate  = sdf.format(cal.getTime());
				cal.add(Calendar.DAY_OF_MONTH, +6);

				//한주간 일때는 종료일을 시작일보다6 일이 큰 날자로 한다
				endDate = sdf.format(cal.getTime());

			} catch (Exception e) {
				e.printStackTrace();
			}

			//월간
		}else if(StringUtil.isEqual(typeGbn, arrayTimeCode[2])){

			try {
				//조회 날짜
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal = Calendar.getInstance();

				cal.setTime(sdf.parse(startDate));

				//종료 날짜
				String lastDay = String.valueOf(  cal.getActualMaximum(  Calendar.DAY_OF_MONTH  )  );

				startDate = startDate.substring(0, 8) + "01";
				endDate = startDate.substring(0, 8) + lastDay;
			} catch (Exception e) {
				e.printStackTrace();
			}

			//연간
		}else if(StringUtil.isEqual(typeGbn, arrayTimeCode[3])){
			try {
				//조회 날짜
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal = Calendar.getInstance();

				// The parse only checks the format. If it fails, both assignments are skipped and
				// the old range is displayed.
				cal.setTime(sdf.parse(startDate));

				startDate = startDate.substring(0, 5) + "01-01";
				endDate = startDate.substring(0, 5) + "12-31";
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		dateDisplay.setText(startDate + " ~ " + endDate);

		//그래프 조회하기
		viewChart();
	}


	private void setDialog(boolean show){
		// Builds a new dialog from R.layout.progress on each call, then shows or dismisses that
		// new instance according to the show flag.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(R.layout.progress);
		Dialog dialog = builder.create();
		if(show){
			dialog.show();
		}else{
			dialog.dismiss();
		}
	}

}
