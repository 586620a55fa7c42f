package cn.ac.melvatec.pese.service

/** Dispatch launch completion to the caller's callback. */
internal fun handleLaunchComplete(complete: () -> Unit) {
    // Runs on the caller's thread; exceptions from complete propagate unchanged.
    complete()
}
