/*
 * Logger2 that ignores every call, so logging through it produces no output.
 */
package com.naver.videoslide.android.logging;

public class NullLogger
  implements Logger2
{
  public void debug(String paramString1, String paramString2)
  {
  }

  public void error(String paramString1, String paramString2, Throwable paramThrowable)
  {
  }

  public void info(String paramString1, String paramString2)
  {
  }
}
