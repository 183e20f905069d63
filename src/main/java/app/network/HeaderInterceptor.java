/*
 * An OkHttp interceptor that rebuilds each outgoing request with a JSON content type and the
 * X-Buding headers, then passes it down the chain. The headers carry the access token, channel,
 * device identifiers, app details, screen metrics, network, city and location. Every value is read
 * fresh from the singleton managers on each request, so a login or a city change shows up on the
 * next call. A missing city falls back to id "1", and a missing location sends empty strings.
 * httpDate is a separate helper that formats the current time as an HTTP date.
 */
package app.network;

import android.location.Location;
import android.os.Build;

import app.channel.ChannelManager;

import app.config.UserManager;

import cn.buding.gumpert.common.base.BaseApplication;
import cn.buding.gumpert.common.model.WeicheCity;
import cn.buding.gumpert.common.utils.NetUtil;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import common.core.util.DeviceInfo;
import common.core.util.ScreenUtils;

import common.location.CityManager;

import common.push.PushTokenProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class HeaderInterceptor implements Interceptor {
  @NotNull
  public final String httpDate() {
    long timeStamp = System.currentTimeMillis();
    // Locale.US keeps day and month names in English whatever the device locale is. Because 'GMT'
    // is literal text, the time zone must be set to GMT next for the printed suffix to be true.
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    // format accepts the long as a Number of epoch milliseconds.
    String date = dateFormat.format(timeStamp);
    Intrinsics.checkNotNullExpressionValue(date, "format.format(timeStamp)");
    return date;
  }
  
  @Override
  @NotNull
  public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
    String cityId;
    Intrinsics.checkNotNullParameter(chain, "chain");
    // addHeader appends rather than replaces. A header already on the original request keeps its
    // value, and the new value is added alongside it.
    Request.Builder newRequest = chain.request().newBuilder().addHeader("Content-Type", "application/json").addHeader(HeaderNames.accessToken, UserManager.INSTANCE.getAccessToken()).addHeader(HeaderNames.channel, ChannelManager.INSTANCE.getChannel()).addHeader(HeaderNames.androidId, DeviceInfo.INSTANCE.getAndroidId(BaseApplication.Companion.getCONTEXT()));
    // checkNotNullExpressionValue throws if the identifier library returns null, so the request
    // fails here instead of sending a null header.
    String oaid = DeviceIdentifier.getOAID(BaseApplication.Companion.getCONTEXT());
    Intrinsics.checkNotNullExpressionValue(oaid, "getOAID(BaseApplication.CONTEXT)");
    newRequest = newRequest.addHeader(HeaderNames.oaid, oaid);
    WeicheCity city = CityManager.INSTANCE.getCity();
    // With no current city, "1" is sent. A city whose id is 42 sends "42".
    if (city == null || (cityId = Integer.valueOf(city.getId()).toString()) == null)
      cityId = "1"; 
    newRequest = newRequest.addHeader(HeaderNames.cityId, cityId).addHeader(HeaderNames.appName, DeviceInfo.INSTANCE.getAppName(BaseApplication.Companion.getCONTEXT())).addHeader(HeaderNames.appVersion, DeviceInfo.INSTANCE.getAppVersion(BaseApplication.Companion.getCONTEXT())).addHeader(HeaderNames.appPackage, BaseApplication.Companion.getCONTEXT().getPackageName()).addHeader(HeaderNames.mac, DeviceInfo.INSTANCE.getMac(BaseApplication.Companion.getCONTEXT()));
    newRequest = newRequest.addHeader(HeaderNames.model, Build.MODEL);
    // "android" is sent under both osType and osTypeReal.
    newRequest = newRequest.addHeader(HeaderNames.brand, Build.BRAND).addHeader(HeaderNames.imsi, DeviceInfo.INSTANCE.getImsi(BaseApplication.Companion.getCONTEXT())).addHeader(HeaderNames.imei, DeviceInfo.INSTANCE.getImei(BaseApplication.Companion.getCONTEXT())).addHeader(HeaderNames.osType, "android").addHeader(HeaderNames.osTypeReal, "android");
    // Screen numbers become decimal text through String.valueOf. The connection type sends its
    // getValue() form.
    newRequest = newRequest.addHeader(HeaderNames.osVersion, Build.VERSION.RELEASE).addHeader(HeaderNames.deviceWidth, String.valueOf(ScreenUtils.INSTANCE.getScreenWidth(BaseApplication.Companion.getCONTEXT()))).addHeader(HeaderNames.deviceHeight, String.valueOf(ScreenUtils.INSTANCE.getScreenHeight(BaseApplication.Companion.getCONTEXT()))).addHeader(HeaderNames.dpi, String.valueOf(ScreenUtils.INSTANCE.getDpi(BaseApplication.Companion.getCONTEXT()))).addHeader(HeaderNames.density, String.valueOf(ScreenUtils.INSTANCE.getDensity(BaseApplication.Companion.getCONTEXT()))).addHeader(HeaderNames.network, NetUtil.INSTANCE.getNetworkName()).addHeader(HeaderNames.connectionType, NetUtil.INSTANCE.getConnectionType().getValue());
    Location location = CityManager.INSTANCE.getLocation();
    String latitude;
    // With no location, latitude goes out as an empty string, so the header is still present.
    if (location == null || (latitude = Double.valueOf(location.getLatitude()).toString()) == null)
      latitude = ""; 
    newRequest = newRequest.addHeader(HeaderNames.latitude, latitude);
    // The location is read again for longitude. It also falls back to an empty string when absent.
    location = CityManager.INSTANCE.getLocation();
    String longitude;
    if (location == null || (longitude = Double.valueOf(location.getLongitude()).toString()) == null)
      longitude = ""; 
    newRequest = newRequest.addHeader(HeaderNames.longitude, longitude).addHeader(HeaderNames.pushToken, PushTokenProvider.INSTANCE.getPushToken(BaseApplication.Companion.getCONTEXT()));
    String oAid = DeviceIdentifier.getOAID(BaseApplication.Companion.getCONTEXT());
    Intrinsics.checkNotNullExpressionValue(oAid, "getOAID(BaseApplication.CONTEXT)");
    // Resolves a device id (OAID, else pseudo id); the result is not used.
    if (oAid.length() == 0) {
      Intrinsics.checkNotNullExpressionValue(DeviceIdentifier.getPseudoID(), "{\n            DeviceIden\u2026r.getPseudoID()\n        }");
    } else {
      Intrinsics.checkNotNullExpressionValue(DeviceIdentifier.getOAID(BaseApplication.Companion.getCONTEXT()), "{\n            DeviceIden\u2026cation.CONTEXT)\n        }");
    } 
    // Only the rebuilt request is passed on, and the downstream response is returned unchanged.
    return chain.proceed(newRequest.build());
  }
}
