package com.belsadex.tetris.bricks;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
