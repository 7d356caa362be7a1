package com.alsarix.zbaby;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
