package com.evnevo.games.launcher.config;

import android.content.Context;

/**
 * Holds the context the launcher's checks run in; SplashActivity sets it before its network check.
 */
public final class Config {
    public static Context currentContext;

    private Config() {}
}
