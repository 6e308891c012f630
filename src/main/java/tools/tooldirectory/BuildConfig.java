package tools.tooldirectory;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
