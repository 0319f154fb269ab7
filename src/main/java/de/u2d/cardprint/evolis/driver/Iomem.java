/*
 * Declares the iomem functions JNA binds to: opening a handle by printer name, writing a command,
 * reading a status and closing.
 */
package de.u2d.cardprint.evolis.driver;

import com.sun.jna.Library;
import com.sun.jna.ptr.IntByReference;

public interface Iomem extends Library {
  IntByReference OpenPebble(String printerName);

  boolean WritePebble(IntByReference handle, String command, int len);

  boolean GetStatusEvo(IntByReference handle, IntByReference status);

  boolean ClosePebble(IntByReference handle, String string, int i);

}
