/*
 * Two static flags, policy accepted and permission granted, both false at start. isReady returns
 * true only while both have been set true.
 */
package app.startup;

import org.jetbrains.annotations.NotNull;

public final class StartupGate {
  @NotNull
  public static final StartupGate INSTANCE = new StartupGate();
  
  public static boolean policyAccepted;
  
  public static boolean permissionGranted;
  
  public final void setPolicyAccepted(boolean value) { policyAccepted = value; }
  
  public final void setPermissionGranted(boolean value) { permissionGranted = value; }
  
  public final boolean isReady() { return policyAccepted && permissionGranted; }
}
