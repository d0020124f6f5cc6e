/*
 * Static logging facade that forwards each call to a single Logger2; that logger is a NullLogger,
 * so messages are discarded.
 */
package com.naver.videoslide.android.logging;

public class LogUtil
{
  /**
   * Every method of this class goes through this one instance.
   */
  private static Logger2 logger = new NullLogger();

  public static void checkMessage(Exception paramException)
  {
    if (paramException.getMessage() != null)
    {
    }
  }

  public static void debug(String paramString1, String paramString2)
  {
    logger.debug(paramString1, paramString2);
  }

  public static void error(String paramString1, String paramString2, Throwable paramThrowable)
  {
    logger.error(paramString1, paramString2, paramThrowable);
  }

  public static void info(String paramString1, String paramString2)
  {
    logger.info(paramString1, paramString2);
  }

  public static void logException(Exception paramException)
  {
    // A null exception is ignored; otherwise the exception text and then each stack frame are sent
    // as separate debug messages under the tag Exception.
    if (paramException != null)
    {
      debug("Exception", paramException.toString());
      StackTraceElement[] arrayOfStackTraceElement = paramException.getStackTrace();
      for (int i = 0; i < arrayOfStackTraceElement.length; i++)
        debug("Exception", arrayOfStackTraceElement[i].toString());
    }
  }
}
