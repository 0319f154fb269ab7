/*
 * Loads the T4W and iomem libraries once, when the class initializes, into shared static fields;
 * StdCallFunctionMapper lets JNA find functions under their stdcall-decorated names.
 */
package de.u2d.cardprint.evolis.driver;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.win32.StdCallFunctionMapper;

import java.util.HashMap;
import java.util.Map;

public class Natives {

  public static T4w T4W;
  public static Iomem IOMEM;

  static {
    Map<String, Object> opt = new HashMap<>();
    opt.put(Library.OPTION_FUNCTION_MAPPER, new StdCallFunctionMapper());
    T4W = Native.loadLibrary("T4W", T4w.class, opt);
    IOMEM = Native.loadLibrary("iomem", Iomem.class, opt);
  }

  private Natives() {}

}
