package au.com.eldeza.android

/**
 * View model of the real-estate screens. They call no endpoint, so it adds nothing to the loading
 * state of its base.
 */
class EstIncludeViewModel : LoadingViewModel()
