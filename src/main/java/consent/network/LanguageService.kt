/*
 * Retrofit endpoint that fetches translated purposes as a VendorList, with the language in the
 * file name, so "de" requests purposes-de.json.
 */
package consent.network

import com.selmemex.mobilesdk.model.VendorList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface LanguageService {
    @GET("purposes-{language}.json")
    suspend fun fetchPurposes(@Path("language") language: String): Response<VendorList>
}
