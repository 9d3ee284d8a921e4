package com.wellavia;

public final class R {
  private R() { }
}
