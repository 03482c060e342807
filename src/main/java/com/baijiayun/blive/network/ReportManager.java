/*
 * Process-wide reporter that posts event records as JSON to a report server. initReport must run
 * first: it stores the room, user, role, URL, log level and context, builds the HTTP client and
 * Retrofit service, reads a device id and registers a connectivity receiver. Until then,
 * reportRetrofit only logs and returns. Each report is wrapped with a running seq and a fresh eid,
 * filtered by level for audience roles, and sent after a random delay of under 100 ms. Network
 * changes update networkType and send their own report, and destory cancels the last pending send,
 * unregisters the receiver and drops the singleton.
 */
package com.baijiayun.blive.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baijiayun.blive.bean.ResponModel;
import com.baijiayun.blive.context.BLive;
import com.baijiayun.blive.context.BLiveDef;
import com.google.gson.JsonIOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReportManager {
    private final String TAG = "ReportAction";

    private final int TIME_OUT = 10;

    /**
     * Fixed source value written into every report item.
     */
    private final int SOURCE = 11;
    private final String PLATFORM = "Android";
    /**
     * Read once, when the singleton is constructed.
     */
    private final String VERSION = BLive.getSDKVersion();

    /**
     * destory sets this back to null, so the next getInstance builds a new instance with empty
     * fields that needs initReport again.
     */
    private static ReportManager instance = null;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    private ApiService reportBLiveService;
    private NetChangeBroadcastReceiver netChangeBroadcastReceiver;

    private String deviceIMEI = "";

    private String room = "";
    private String callId = "";
    private String userId = "";
    private String userNumber = "";
    private String eid = "";
    /**
     * Number for the next report. wrapData writes it and then increments it, so one instance sends
     * items 0, 1, 2 and so on.
     */
    private int seq = 0;
    /**
     * initReport sets this before initRetrofit reads it as the base URL.
     */
    private String reportUrl = "";

    private int roleType;

    /**
     * Compared with 2 in reportRetrofit to drop low-level audience reports.
     */
    private int logLevel;
    private Context context;
    /**
     * Each reportRetrofit call overwrites this, so only the most recent send can be disposed by
     * destory.
     */
    private Disposable disposable;

    /**
     * Sent with every report; each connectivity broadcast replaces it through setNetworkType.
     */
    public String networkType = "unknown";

    /**
     * The lock covers the null check and creation. getInstance checks without the lock first, so
     * the lock is taken only while instance is null.
     */
    private static synchronized void createReportManager() {
        if (instance == null) {
            instance = new ReportManager();
        }
    }

    public static void destory() {
        if (instance != null) {

            // Cancels only the latest scheduled send; earlier ones keep running.
            if (instance.disposable != null) {
                instance.disposable.dispose();
            }

            // Unregistering uses the context saved by initReport; the method skips the call when
            // no receiver was registered.
            instance.unregisterNetChangeReceiver();
            instance = null;
        }
    }

    /**
     * Calls getImei by reflection. Any exception, such as a missing method or a permission denial
     * surfacing through invoke, falls back to the Secure ANDROID_ID.
     */
    private void getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Method method = telephonyManager.getClass().getMethod("getImei");
            deviceIMEI = (String) method.invoke(telephonyManager);

            Log.i(TAG, "telephonyManager reflect getIMEI: " + deviceIMEI);
        } catch (Exception e) {
            Log.e(TAG, "telephonyManager throw: " + e.getMessage());
            deviceIMEI = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.i(TAG, "ANDROID_ID getIMEI: " + deviceIMEI);
        }
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            createReportManager();
        }

        return instance;
    }

    private void initOkHttp() {
        // init Okhttp
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Needs reportUrl and okHttpClient set first, which is why initReport calls initOkHttp before
     * this. Retrofit rejects a malformed base URL, or one whose path does not end in /, by
     * throwing.
     */
    private void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(reportUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        reportBLiveService = retrofit.create(ApiService.class);
    }

    /**
     * An empty room becomes today's yyyyMMdd and an empty userId becomes the current
     * yyyyMMddHHmmss. Calling this again rebuilds the client and service but keeps the first
     * receiver.
     */
    public void initReport(String room, String roomId, String userId, String userNumber
            , int role, String reportUrl, int level, Context context) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat userFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        if(room.isEmpty()){
            room = formatter.format(date);
        }

        if(userId.isEmpty()){
            userId = userFormatter.format(date);
        }

        // Stored as room@roomId, which is the room value sent in every report item.
        this.room = room + "@" + roomId;
        this.userId = userId;
        this.roleType = role;
        this.reportUrl = reportUrl;
        this.logLevel = level;
        this.userNumber = userNumber;

        Log.d(TAG, "startReport: "
                + " url: " + reportUrl
                + " level: " + level
                + " userId: " + userId
                + " userNumber: " + userNumber
        );

        this.context = context;

        initOkHttp();
        initRetrofit();

        getIMEI(context);

        // registerNetChangeReceiver reads the context field, so it must come after that field is
        // assigned above.
        registerNetChangeReceiver();
    }

    /**
     * Registers at most one receiver. CONNECTIVITY_ACTION is a sticky broadcast, so registering
     * can deliver the current state at once and send a networkChange report.
     */
    public void registerNetChangeReceiver(){
        if(netChangeBroadcastReceiver == null){
            netChangeBroadcastReceiver = new NetChangeBroadcastReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netChangeBroadcastReceiver, filter);
        }
    }

    /**
     * The body is built before the level filter, so seq and eid advance even for reports that are
     * then dropped.
     */
    public void reportRetrofit(String type, String action, long receiveTs, int success
            , long sendTs, long ts, String comment, int errorCode, JsonObject options
            , int level){

        if(reportBLiveService == null){
            Log.e(TAG, "reportRetrofit: not initial");
            return;
        }

        JsonObject data = wrapData(type, action, receiveTs, success
                , sendTs, ts, comment, errorCode, options);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(data));

        // audience reports below level 2 are skipped when the log level is 2 or higher
        if (level < 2) {
            // For example, with logLevel 3 and role audience, a level 1 report is dropped but
            // level 2 is sent; any other role sends both.
            if (logLevel >= 2
                    && roleType == BLiveDef.BLiveRoleType.BLiveRoleAudience.getType()) {
                return;
            }
        }

        // Spreads sends over 0 to 99 ms, since nextInt(100) never returns 100.
        int delayMs = random.nextInt(100);
        Log.i("bLiveAction", "random delayMs: " + delayMs);


        // The timer callback is observed on the main thread, and the request inside then runs on
        // the io scheduler with its result logged on the main thread. disposable covers the delay,
        // while the request has its own subscription once the timer fires.
        disposable = Observable.timer(delayMs,  TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    reportBLiveService.getBLiveReportRes(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bLiveRecordModelResponModel -> {

                                        // A non-success response is only logged; nothing is
                                        // retried.
                                        if (bLiveRecordModelResponModel.isSuccess()) {
                                            Log.d(TAG, "report response success code: " + bLiveRecordModelResponModel.getCode());
                                        } else {
                                            Log.d(TAG, "report response error code: " + bLiveRecordModelResponModel.getCode()
                                                    + " data: " + bLiveRecordModelResponModel.getData()
                                                    + " msg: " + bLiveRecordModelResponModel.getData());
                                        }
                                    },
                                    throwable -> Log.e(TAG, "report throw error: " + throwable.getMessage()));
                });
    }

    /**
     * Affects only the audience check in later reportRetrofit calls; the role is not part of the
     * payload.
     */
    public void switchRole(int role){
        this.roleType = role;
    }

    /**
     * Empty strings are ignored, so an earlier callId stays until a non-empty one replaces it.
     */
    public void setCallId(String callId){
        if(!callId.isEmpty()){
            this.callId = callId;
        }
    }

    /**
     * Shared across calls to serialize report bodies.
     */
    private final Gson gson = new Gson();
    /**
     * Source of the random send delay.
     */
    private final Random random = new Random();

    /**
     * Always produces {"reports": [item]} holding exactly one item. It also overwrites the eid
     * field with a new random UUID and increments seq on each call.
     */
    private JsonObject wrapData(String type, String action, long receiveTs, int success
            , long sendTs, long ts, String comment, int errorCode, JsonObject options){
        JsonObject data = new JsonObject();

        try {
            JsonObject item = new JsonObject();
            JsonArray reports = new JsonArray();

            item.addProperty("type", type);
            item.addProperty("source", SOURCE);
            item.addProperty("room",  room);
            item.addProperty("callId", callId);
            item.addProperty("userId", userId);
            item.addProperty("ts", ts);
            item.addProperty("action", action);
            item.addProperty("sendTs", sendTs);
            item.addProperty("receiveTs", receiveTs);
            item.addProperty("success", success);
            // The assignment stores the new UUID in the eid field as well as in the item.
            item.addProperty("eid", eid = UUID.randomUUID().toString());
            item.addProperty("userNum", userNumber);
            item.addProperty("seq", seq);
            seq++;
            item.addProperty("platform", PLATFORM);
            item.addProperty("deviceId", deviceIMEI);
            item.addProperty("version", VERSION);
            item.addProperty("network", networkType);
            item.addProperty("comment", comment);
            item.addProperty("errorCode", errorCode);
            // options is embedded as-is; Gson stores a null value as JSON null.
            item.add("options", options);

            reports.add(item);
            data.add("reports", reports);
        } catch (JsonIOException e) {
            e.printStackTrace();
            Log.d(TAG, "error: " + e.getMessage());
        }

        Log.d(TAG, "wrap: " + data);

        return data;
    }

    /**
     * An empty type falls back to the active network's type name and leaves networkType unchanged
     * when no network is active. Each call sends a level-2 networkChange report, which the
     * audience filter never drops.
     */
    private void setNetworkType(String type){
        long now = System.currentTimeMillis();

        if (type.isEmpty()) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                networkType = info.getTypeName();
            }

        } else {
            networkType = type;
        }

        reportRetrofit("action", "networkChange", now, 1
                , now, now, "", 200, new JsonObject(), 2);

        Log.i(TAG, "setNetworkType: " + networkType);
    }

    /**
     * Inner class, so it can call the enclosing instance's setNetworkType. With no active network
     * it neither updates nor reports, and networkType keeps its last value.
     */
    public class NetChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // we got active network info now
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    // Subtypes not listed here, such as NR, fall to default and report unknown.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            setNetworkType("2G");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            setNetworkType("3G");
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            setNetworkType("4G");
                            break;
                        default:
                            setNetworkType("unknown");
                            break;
                    }
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    setNetworkType("wifi");
                } else {
                    setNetworkType("unknown");
                }

                Log.i(TAG, "NetChangeBroadcastReceiver onReceive: " + type);
            }
        }

    }


    /**
     * Clearing the field lets registerNetChangeReceiver register again later.
     */
    public void unregisterNetChangeReceiver(){
        if(netChangeBroadcastReceiver != null){
            context.unregisterReceiver(netChangeBroadcastReceiver);
            netChangeBroadcastReceiver = null;
        }
    }


    public String getUserId() {
        return userId;
    }
}
