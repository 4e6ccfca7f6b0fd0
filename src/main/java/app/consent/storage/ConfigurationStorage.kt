/*
 * Stores the consent Configuration as JSON in one private app file and reads it back. Reads
 * suspend and return null on any failure, so a first launch with no file and a damaged file look
 * the same to the caller. Writes are launched in the background and return at once, so a read made
 * right after a store may still see the earlier file contents.
 */
package app.consent.storage

import android.content.Context
import com.selmemex.mobilesdk.model.configuration.Configuration
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Reads and writes the consent configuration as JSON in the app's private file
 * "gdpr-mobile-selmemex.json".
 */
class ConfigurationStorage(
    private val context: Context
) {

    /**
     * Runs on the IO dispatcher and waits for the result, so callers must be in a coroutine. It
     * returns the decoded Configuration, or null if the file is missing, unreadable or not valid
     * JSON.
     */
    suspend fun getConfiguration(): Configuration? =
        GlobalScope.async(Dispatchers.IO) {
            return@async try {
                val inputStream = context.openFileInput("gdpr-mobile-selmemex.json")
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val stringBuilder: StringBuilder = StringBuilder()

                // Only the first line is read. This is enough because Json.encodeToString in
                // storeConfiguration writes compact JSON on a single line. An empty file makes
                // readLine return null, and the resulting exception reaches the generic catch and
                // yields null.
                bufferedReader.readLine().forEach {
                    stringBuilder.append(it)
                }

                inputStream.close()
                inputStreamReader.close()
                bufferedReader.close()

                // ignoreUnknownKeys lets the file hold keys that Configuration does not declare
                // without failing the decode. Any other format mismatch still throws and ends in
                // null.
                Json { ignoreUnknownKeys = true }.decodeFromString<Configuration>(
                    stringBuilder.toString()
                )
            } catch (fileNotFound: FileNotFoundException) {
                // This catch must stay before IOException, because FileNotFoundException is a
                // subclass of it and would otherwise be reported as a read error.
                logInfo("Configuration file not found because SDK is started for the first time.")
                null
            } catch (ioException: IOException) {
                logError("Error reading stored configuration.")
                null
            } catch (generic: Exception) {
                logError("Configuration reading failed.")
                null
            }
        }.await()

    /**
     * Does not wait for the write to finish. Errors are only logged, so the caller gets no signal
     * that saving failed.
     */
    fun storeConfiguration(configuration: Configuration) {
        CoroutineScope(Dispatchers.IO).launch {
            var outputStream: FileOutputStream? = null

            try {
                val configurationJson = Json.encodeToString(configuration)
                val configurationByteArray = configurationJson.toByteArray()
                // MODE_PRIVATE replaces any existing file, so each store overwrites the previous
                // configuration completely.
                outputStream = context.openFileOutput("gdpr-mobile-selmemex.json", Context.MODE_PRIVATE)
                outputStream.write(configurationByteArray)

                logInfo("Configuration stored successfully.")
            } catch (e: Exception) {
                logError("Configuration saving failed: ${e.localizedMessage}")
            }finally {
                // The stream stays null if encoding or opening failed, so close runs only when the
                // file was actually opened.
                outputStream?.close()
            }
        }
    }
}
