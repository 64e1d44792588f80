package network.client

import com.google.gson.GsonBuilder
import com.pelrotia.framework.http.api.IApiService
import com.pelrotia.framework.http.api.IFileApiService
import logging.LoggingInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 主要实现对Service 统一处理
 */
class ServiceLocator {
    /**
     * Reassigning this affects only later createService calls; apiService and fileApiService keep
     * their original instances.
     */
    var retrofit: Retrofit
    val apiService: IApiService
    val fileApiService: IFileApiService

    init {
        //日志拦截器
        val loggingInterceptor = LoggingInterceptor().apply {
            level = LoggingInterceptor.Level.BODY
        }
        val okHttpClientBuilder = OkHttpClient.Builder().apply {
            addInterceptor(loggingInterceptor)
            addInterceptor(HeaderInterceptor())
            // Connect and read each give up after eight seconds; the write timeout stays at the
            // OkHttp default.
            connectTimeout(8, TimeUnit.SECONDS)
            readTimeout(8, TimeUnit.SECONDS)
        }
        val okHttpClient = okHttpClientBuilder.build()
        //json解释器为Gson解释器
        val gson = GsonBuilder()
            .create()
        val gsonConverterFactory = GsonConverterFactory.create(gson)

        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl("https://api.example")
            .build()

        apiService = retrofit.create(IApiService::class.java)
        //文件上传接口
        fileApiService = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl("https://xxx.com")
            .build()
            .create(IFileApiService::class.java)
    }

    companion object ApiFactory {
        /**
         * One shared instance, so every service uses the same client.
         */
        val instance = ServiceLocator()

        /**
         * Services created here always use the main base URL, never the file-upload one.
         */
        fun <T> createService(clazz: Class<T>): T {
            return instance.retrofit.create(clazz)
        }
    }
}
