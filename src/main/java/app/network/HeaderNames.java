/*
 * Names of the custom request headers, all starting with X-Buding-. INSTANCE is a shared instance.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

/**
 * The request headers that HeaderInterceptor adds, every one but Content-Type.
 */
public final class HeaderNames {
  /**
   * Filled from UserManager's access token on every request.
   */
  @NotNull
  public static final String accessToken = "X-Buding-Access-Token";
  
  @NotNull
  public static final String channel = "X-Buding-Channel";
  
  @NotNull
  public static final String androidId = "X-Buding-Android-Id";
  
  /**
   * Filled from DeviceIdentifier.getOAID.
   */
  @NotNull
  public static final String oaid = "X-Buding-Oaid";
  
  /**
   * Carries the current city id, or "1" when no city is set.
   */
  @NotNull
  public static final String cityId = "X-Buding-City-Id";
  
  @NotNull
  public static final String appName = "X-Buding-App-Name";
  
  @NotNull
  public static final String appPackage = "X-Buding-App-Package";
  
  @NotNull
  public static final String appVersion = "X-Buding-App-Version";
  
  @NotNull
  public static final String mac = "X-Buding-Mac";
  
  @NotNull
  public static final String model = "X-Buding-Model";
  
  @NotNull
  public static final String brand = "X-Buding-Brand";
  
  @NotNull
  public static final String imsi = "X-Buding-Imsi";
  
  @NotNull
  public static final String imei = "X-Buding-Imei";
  
  @NotNull
  public static final String osType = "X-Buding-Os-Type";
  
  /**
   * Receives the same "android" value as osType.
   */
  @NotNull
  public static final String osTypeReal = "X-Buding-Os-Type-Real";
  
  @NotNull
  public static final String osVersion = "X-Buding-Os-Version";
  
  /**
   * Screen width from ScreenUtils, sent as decimal text, like the height, dpi and density headers.
   */
  @NotNull
  public static final String deviceWidth = "X-Buding-Device-Width";
  
  @NotNull
  public static final String deviceHeight = "X-Buding-Device-Height";
  
  @NotNull
  public static final String dpi = "X-Buding-Dpi";
  
  @NotNull
  public static final String density = "X-Buding-Density";
  
  @NotNull
  public static final String network = "X-Buding-Network";
  
  @NotNull
  public static final String connectionType = "X-Buding-Connection-Type";
  
  /**
   * Empty when CityManager has no location.
   */
  @NotNull
  public static final String longitude = "X-Buding-Longitude";
  
  /**
   * Empty when CityManager has no location.
   */
  @NotNull
  public static final String latitude = "X-Buding-Latitude";
  
  /**
   * Filled from PushTokenProvider.
   */
  @NotNull
  public static final String pushToken = "X-Buding-Push-Token";
  
  @NotNull
  public static final HeaderNames INSTANCE = new HeaderNames();
}
