package com.evnevo.games.launcher.util

/**
 * Result of loading load.json config.
 */
data class LoadConfigResult(
    val loadingDisabled: Boolean,
    val text: String? = null,
    val buttonText: String? = null,
    val action: Int = LoadConfigChecker.ACTION_CLOSE,
    val link: String? = null,
    val site: String? = null
)
