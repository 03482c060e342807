/*
 * Hands out one lazily built Retrofit for the app API, checking the current base URL on each call.
 */
package network;

import com.baijiayun.kqzj.config.ConstBaseUrl;
import com.baijiayun.kqzj.helper.GsonHelper;
import com.baijiayun.kqzj.provider.NetWorkProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app API's Retrofit, on {@link ConstBaseUrl#getBaseApiUrl()}; made again when that URL has
 * changed (a school switch or a stand-in setting).
 */
public class NetworkManager {
    /**
     * Eagerly created singleton; all callers share its cached Retrofit and URL.
     */
    private static final NetworkManager INSTANCE = new NetworkManager();
    private Retrofit retrofit;
    private String baseUrl;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent callers cannot build two instances or see baseUrl and retrofit
     * out of step.
     */
    public synchronized Retrofit getRetrofit() {
        String url = ConstBaseUrl.getBaseApiUrl();
        // For example, after a build for URL A, the next call with A reuses the cached instance,
        // while a call with B builds a new one and records B.
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new NetWorkProvider(false).createClient())
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGsonInstance()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
