package com.altatec.new_.mario.free.android.console.re;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
