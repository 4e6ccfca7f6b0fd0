package network

/**
 * The Preference Link SDK's access to its server.
 */
class ApiService
