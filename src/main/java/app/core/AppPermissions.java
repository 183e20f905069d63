/*
 * Custom permission names as string constants grouped in PushPermissions. Each is prefixed with
 * the application id welvonix.app.kilowatt, which keeps the names unique to this app.
 */
package app.core;

public final class AppPermissions {
  public static final class PushPermissions {
    /**
     * Unlike the other names, this one has an openadsdk segment after the application id.
     */
    public static final String ttPangolin = "welvonix.app.kilowatt.openadsdk.permission.TT_PANGOLIN";
    
    public static final String mipushReceive = "welvonix.app.kilowatt.permission.MIPUSH_RECEIVE";
    
    public static final String processPushMsg = "welvonix.app.kilowatt.permission.PROCESS_PUSH_MSG";
    
    public static final String pushProvider = "welvonix.app.kilowatt.permission.PUSH_PROVIDER";
    
    public static final String pushWriteProvider = "welvonix.app.kilowatt.permission.PUSH_WRITE_PROVIDER";
    
    public static final String pushMessage = "welvonix.app.kilowatt.push.permission.MESSAGE";
    
    public static final String c2dMessage = "welvonix.app.kilowatt.permission.C2D_MESSAGE";
  }
}
