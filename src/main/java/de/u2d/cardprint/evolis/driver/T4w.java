/*
 * Binds the T4W function whose result readRFID appends to "COM" to name its serial port.
 */
package de.u2d.cardprint.evolis.driver;

import com.sun.jna.Library;

public interface T4w extends Library {
  int T4FindCOMPortNr();
}
