/*
 * Builds one OkHttp client with logging, headers and timeouts, then two Retrofit instances that
 * share it. The first takes its base URL from the api.base.url system property and backs
 * apiService and createService. The second uses a fixed host and backs fileApiService. The
 * companion holds one shared instance, and the aliases below all return that instance or its
 * apiService.
 */
package network.client

import com.google.gson.GsonBuilder
import com.pelrotia.framework.http.api.IApiService
import com.pelrotia.framework.http.api.IFileApiService
import okhttp3.logging.HttpLoggingInterceptor as LoggingInterceptor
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
     * Because retrofit is a var, reassigning it changes later createService results, but
     * apiService and fileApiService keep what init created.
     */
    @JvmField var retrofit: Retrofit
    @JvmField val apiService: IApiService
    val fileApiService: IFileApiService

    init {
        //日志拦截器
        val loggingInterceptor = LoggingInterceptor().apply {
            // BODY logs full request and response bodies, including file uploads, since both
            // services use this client.
            level = LoggingInterceptor.Level.BODY
        }
        val okHttpClientBuilder = OkHttpClient.Builder().apply {
            addInterceptor(loggingInterceptor)
            // Interceptors run in the order they were added, so the logger sees each request
            // before HeaderInterceptor adds its headers.
            addInterceptor(HeaderInterceptor())
            // Connect and read each time out after 8 seconds, and the file service shares these
            // limits.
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
            .baseUrl(System.getProperty("api.base.url", "https://api.example"))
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

    // The main service under the other names callers use.
    @JvmField val api: IApiService = apiService
    val userApi get() = apiService
    val userService get() = apiService
    fun getApi() = apiService

    companion object ApiFactory {
        /**
         * Built when the companion is initialized. Calling ServiceLocator() directly creates a
         * separate client and set of services.
         */
        @JvmField val instance = ServiceLocator()
        // The shared instance and this factory under the other names callers use.
        @JvmField val INSTANCE = instance
        @JvmField val client = instance
        @JvmField val services = instance
        @JvmField val apiFactory: ApiFactory = this
        @JvmField val registry: ApiFactory = this
        val api get() = instance.apiService
        fun getInstance() = instance
        fun getApiService() = instance.apiService

        /**
         * Each call creates a new proxy on the shared retrofit, so it targets the api.base.url
         * host, never the file host.
         */
        fun <T> createService(clazz: Class<T>): T {
            return instance.retrofit.create(clazz)
        }

        fun <T> create(clazz: Class<T>): T = createService(clazz)
        fun <T> getApi(clazz: Class<T>): T = createService(clazz)
        operator fun <T> get(clazz: Class<T>): T = createService(clazz)
    }
}
