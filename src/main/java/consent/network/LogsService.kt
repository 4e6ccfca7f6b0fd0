/*
 * Retrofit endpoints that post audit and daily-active-user records as JSON bodies to two record
 * streams relative to the base URL. Both return a LogResponse, and their headers declare JSON for
 * both the request and the reply.
 */
package consent.network

import com.selmemex.mobilesdk.model.AuditLog
import com.selmemex.mobilesdk.model.DauLog
import com.selmemex.mobilesdk.model.LogResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface LogsService {
    @POST("tcf-mobile-audit-logs-stream-prod/records")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postAuditLog(@Body log: AuditLog): Response<LogResponse>

    @POST("tcf-mobile-daily-active-users-prod/records")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postDauLog(@Body log: DauLog): Response<LogResponse>
}
