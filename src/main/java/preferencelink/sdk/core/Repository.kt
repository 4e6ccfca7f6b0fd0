package preferencelink.sdk.core

import network.ApiService

/**
 * Where the Preference Link SDK gets its data: from its server.
 */
class Repository(val apiService: ApiService)
