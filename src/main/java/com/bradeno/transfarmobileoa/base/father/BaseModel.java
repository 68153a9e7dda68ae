package com.bradeno.transfarmobileoa.base.father;

import android.os.Handler;
import android.os.Looper;

import com.bradeno.corelib.config.ServerConfig;
import com.bradeno.transfarmobileoa.base.network.ApiService;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives a model the server's ApiService, on the base URL that ServerConfig names when the model is
 * made.
 */
public class BaseModel {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    protected ApiService api;

    public BaseModel() {
        api = new Retrofit.Builder()
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Sends the request in the background; the callback runs on the main thread.
     */
    protected <T> void execute(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }
}
