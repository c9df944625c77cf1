package com.fenronex.play.recharge;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
