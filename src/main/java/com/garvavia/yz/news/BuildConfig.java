package com.garvavia.yz.news;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
