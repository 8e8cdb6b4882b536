package com.peltara.anahatacats;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
