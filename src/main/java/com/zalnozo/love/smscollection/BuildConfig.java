package com.zalnozo.love.smscollection;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
