/*
 * Retrofit endpoint that reads the geolocation model from the host root, because the leading slash
 * drops any path in the base URL.
 */
package consent.network

import com.selmemex.mobilesdk.model.Geolocation
import retrofit2.Response
import retrofit2.http.GET

internal interface GeolocationService {
    @GET("/")
    suspend fun fetchGeolocation(): Response<Geolocation>
}
