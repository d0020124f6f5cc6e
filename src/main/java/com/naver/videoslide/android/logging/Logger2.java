/*
 * Logging contract with debug, info and error levels, each taking a tag and a message.
 */
package com.naver.videoslide.android.logging;

public abstract interface Logger2
{
  public abstract void debug(String paramString1, String paramString2);

  public abstract void error(String paramString1, String paramString2, Throwable paramThrowable);

  public abstract void info(String paramString1, String paramString2);
}
