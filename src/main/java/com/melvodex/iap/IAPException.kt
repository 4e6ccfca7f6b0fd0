package com.melvodex.iap

/**
 * A failed purchase step and its reason.
 */
class IAPException(val error: IAPError) : Exception(error.name)
