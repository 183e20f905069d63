/*
 * String constants naming four analytics event IDs: element clicks and page browsing, each with an
 * alert counterpart. INSTANCE is the one shared instance.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsEvents {
  @NotNull
  public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();
  
  @NotNull
  public static final String elementClick = "ElementClick";
  
  @NotNull
  public static final String pageBrowsing = "PageBrowsing";
  
  @NotNull
  public static final String alertElementClick = "AlertElementClick";
  
  @NotNull
  public static final String alertPageBrowsing = "AlertPageBrowsing";
}
