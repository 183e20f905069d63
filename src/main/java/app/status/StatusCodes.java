package app.status;

import org.jetbrains.annotations.NotNull;

public final class StatusCodes {
  @NotNull
  public static final StatusCodes INSTANCE = new StatusCodes();
  
  /**
   * Status meaning the session is no longer valid. ApiErrorHandler logs the user out when it sees
   * it.
   */
  public static final int loginExpired = 1004;
  
  public static final int status1744 = 1744;
  
  public static final int status1911 = 1911;
  
  public static final int status1912 = 1912;
  
  public static final int status1913 = 1913;
  
  public static final int status1914 = 1914;
  
  public static final int status1915 = 1915;
  
  public static final int status1917 = 1917;
  
  public static final int status1918 = 1918;
  
  /**
   * Status of a search that finds no goods. The main screen then shows its own search dialog.
   */
  public static final int searchNotFound = 1923;
}
