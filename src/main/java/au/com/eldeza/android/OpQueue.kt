package au.com.eldeza.android

/**
 * Adds no members; all behaviour, including what the false argument does, comes from the base.
 */
class OpQueue : kotlinx.coroutines.internal.l<ScheduledTask>(false)
