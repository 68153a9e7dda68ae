package com.bradeno.transfarmobileoa.base.father;

import com.bradeno.corelib.config.ServerConfig;
import com.bradeno.transfarmobileoa.base.network.ApiService;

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

    protected ApiService api;

    public BaseModel() {
        api = new Retrofit.Builder()
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .client(client)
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
