package com.evnevo.games.launcher

object UpdateEnums {
    /** Texture compression family of the GPU, as SplashActivity detects it. */
    enum class eGPUType { PVR, DXT, ETC }

    /** How the launcher goes on to an update (SplashActivity.navigateToUpdate). */
    enum class UpdateMode
}
