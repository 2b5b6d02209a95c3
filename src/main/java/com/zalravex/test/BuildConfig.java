package com.zalravex.test;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
