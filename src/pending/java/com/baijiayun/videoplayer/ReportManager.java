package com.baijiayun.videoplayer;

import android.text.TextUtils;

import com.baijiayun.network.APIService;
import com.baijiayun.network.EmptyResponseCallAdapterFactory;
import com.baijiayun.network.LPGsonConverterFactory;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.request.PBSDKReportModel;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.Map;

/**
 * Singleton through the holder class, which the JVM creates on the first getInstance call; the
 * public constructor still allows other instances.
 */
public class ReportManager {

    public final APIService apiService;

    public static ReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {

        public static final ReportManager INSTANCE = new ReportManager();

    }

    public ReportManager() {
        d30.g0_2.a_2 clientBuilder = new d30.g0_2.a_2(OkHttpClientSingleton.getInstance());
        apiService = new o70.x_2.b_2()
                .d("https://www.sdk-report.example")
                .a(new EmptyResponseCallAdapterFactory())
                .a(p70.g_2.a())
                .b(LPGsonConverterFactory.create(PBJsonUtils.gson))
                .j(clientBuilder.f())
                .f()
                .g(APIService.class);
    }

    public void reportSdkVersion(String sdkVersion, PBSDKReportModel pbsdkReportModel) {
        // A null or empty version sends nothing.
        if (TextUtils.isEmpty(sdkVersion)) return;
        Map hashMap = PBJsonUtils.convertRequestJsonToMap(pbsdkReportModel);
        // The result is ignored and failures are only printed.
        apiService.reportSDKVersion(sdkVersion, hashMap).subscribeOn(mz.b_2.d())
                // 上报sdk版本，不管结果成功不成功,都不处理
                .subscribe(result -> {

                }, Throwable::printStackTrace);
    }
}
