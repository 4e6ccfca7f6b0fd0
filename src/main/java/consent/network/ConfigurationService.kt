/*
 * Retrofit endpoint that fetches the consent configuration JSON, relative to the base URL given to
 * ConsentServices.
 */
package consent.network

import com.selmemex.mobilesdk.model.configuration.Configuration
import retrofit2.Response
import retrofit2.http.GET

internal interface ConfigurationService {
    @GET("gdpr-mobile-selmemex.json")
    suspend fun fetchConfiguration(): Response<Configuration>
}
