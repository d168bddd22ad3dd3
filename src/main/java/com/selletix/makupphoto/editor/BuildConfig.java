package com.selletix.makupphoto.editor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
