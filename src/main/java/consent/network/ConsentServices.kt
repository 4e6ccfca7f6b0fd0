/*
 * Builds one OkHttp client and one Retrofit instance for a base URL, then creates every consent
 * network interface from that instance. All five services therefore share the same timeouts, the
 * Redirect interceptor and the JSON converter. The fields are fully set once the constructor
 * returns.
 */
package consent.network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

internal class ConsentServices(
    baseUrl: String,
    timeout: Long?
) {
    @JvmField
    val vendorsService: VendorsService
    @JvmField
    val logsService: LogsService
    @JvmField
    val configurationService: ConfigurationService
    @JvmField
    val geolocationService: GeolocationService
    @JvmField
    val languageService: LanguageService

    init {
        // A null timeout falls back to 10 seconds for connect, read and write alike, while a
        // timeout of 30 gives 30 seconds for each.
        val okHttpClient = OkHttpClient()
            .newBuilder()
            .connectTimeout(timeout ?: 10, TimeUnit.SECONDS)
            .readTimeout(timeout ?: 10, TimeUnit.SECONDS)
            .writeTimeout(timeout ?: 10, TimeUnit.SECONDS)
            .addInterceptor(standin.Redirect())
            .build()

        val contentType = "application/json".toMediaType()
        // ignoreUnknownKeys lets a response carry fields the model classes lack without decoding
        // failing.
        val json = Json {
            ignoreUnknownKeys = true
        }
        // Retrofit rejects a base URL whose path does not end in '/', and the relative paths of
        // the services resolve against it.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(json.asConverterFactory(contentType))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()

        vendorsService = retrofit.create(VendorsService::class.java)
        logsService = retrofit.create(LogsService::class.java)
        configurationService = retrofit.create(ConfigurationService::class.java)
        geolocationService = retrofit.create(GeolocationService::class.java)
        languageService = retrofit.create(LanguageService::class.java)
    }
}
