package cn.ac.melvatec.pese.service

/**
 * Default completion callback for launchOnlyResult; does nothing.
 */
internal val LaunchOnlyResultDone: () -> Unit = {}
