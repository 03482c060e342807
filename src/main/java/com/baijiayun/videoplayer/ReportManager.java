/*
 * Sends an SDK version report to a fixed reporting endpoint through a Retrofit APIService built
 * once per instance, usually reached through the lazily created singleton. Reports are
 * fire-and-forget: the call runs on the IO scheduler and its outcome is ignored.
 */
package com.baijiayun.videoplayer;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import android.text.TextUtils;

import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.request.PBSDKReportModel;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.Map;

public class ReportManager {

    public final APIService apiService;

    public static ReportManager getInstance() {
        // The holder class is loaded only on the first call, so the instance is created lazily,
        // and JVM class initialization makes that creation happen once.
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {

        public static final ReportManager INSTANCE = new ReportManager();

    }

    public ReportManager() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder(OkHttpClientSingleton.getInstance());
        // Retrofit asks call adapter factories in the order they were added, so the empty-response
        // adapter gets the first chance before the RxJava 2 adapter.
        apiService = new Retrofit.Builder()
                .baseUrl("https://www.sdk-report.example")
                .addCallAdapterFactory(new EmptyResponseCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .client(clientBuilder.build())
                .build()
                .create(APIService.class);
    }

    public void reportSdkVersion(String sdkVersion, PBSDKReportModel pbsdkReportModel) {
        // A null or empty version sends nothing.
        if (TextUtils.isEmpty(sdkVersion)) return;
        // The report model is flattened into string pairs for the request.
        Map<String, String> hashMap = PBJsonUtils.convertRequestJsonToMap(pbsdkReportModel);
        apiService.reportSDKVersion(sdkVersion, hashMap).subscribeOn(Schedulers.io())
                // 上报sdk版本，不管结果成功不成功,都不处理
                .subscribe(result -> {

                }, Throwable::printStackTrace);
    }
}
