package net.garberix.engnice.club;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
