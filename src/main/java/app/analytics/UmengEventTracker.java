/*
 * Reports a custom analytics event to Umeng's MobclickAgent, tagged with exactly one attribute.
 * Callers go through the shared INSTANCE.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UmengEventTracker {
  @NotNull
  public static final UmengEventTracker INSTANCE = new UmengEventTracker();
  
  public final void trackEvent(@NotNull Context context, @NotNull String eventID, @NotNull String module, @NotNull String element) {
    // Each check throws a NullPointerException naming the parameter if a caller passes null.
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(eventID, "eventID");
    Intrinsics.checkNotNullParameter(module, "module");
    Intrinsics.checkNotNullParameter(element, "element");
    // Each call builds a fresh map with one entry: module is the key and element is the value. For
    // example, module "home" and element "banner" give {home=banner}.
    Map<String, Object> map = new HashMap<>();
    map.put(module, element);
    MobclickAgent.onEventObject(context, eventID, map);
  }
}
