package au.com.eldeza.android

/**
 * The value of the filler field that calls without their own arguments send. SignatureInterceptor
 * drops it; the common fields (city, country, location, language, token) carry the context.
 */
fun commonParams(): String = "filler"
