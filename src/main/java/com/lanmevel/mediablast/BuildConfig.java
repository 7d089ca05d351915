package com.lanmevel.mediablast;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
