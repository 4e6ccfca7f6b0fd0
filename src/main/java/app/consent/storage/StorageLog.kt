/*
 * Writes info and error messages through one java.util.logging logger, at the INFO and SEVERE
 * levels.
 */
package app.consent.storage

import java.util.logging.Level
import java.util.logging.Logger

// The consent storage's log lines, under one logger.
private val logger: Logger = Logger.getLogger("ConfigurationStorage")

fun logInfo(message: String) = logger.log(Level.INFO, message)

fun logError(message: String) = logger.log(Level.SEVERE, message)
