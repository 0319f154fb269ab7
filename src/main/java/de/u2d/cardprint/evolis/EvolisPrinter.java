/*
 * Drives a card printer through the native iomem library. The constructor opens a handle and waits
 * for a ready status, and every later command is written over that stored handle. Both read
 * methods first send the same command, then wait for a card identifier from a different source.
 * readNFC takes it from text typed into a KeyInputMask window. readRFID reads it from a serial
 * port whose number comes from the T4W library.
 */
package de.u2d.cardprint.evolis;

import com.sun.jna.ptr.IntByReference;

import de.u2d.cardprint.evolis.driver.Natives;

import java.nio.charset.StandardCharsets;

import jssc.SerialPort;
import jssc.SerialPortException;

public class EvolisPrinter {

  private IntByReference handle;

  public EvolisPrinter(String printerName) throws InterruptedException {
    handle = Natives.IOMEM.OpenPebble(printerName);
    IntByReference status = new IntByReference(0);
    int run = 0;
    // Polls GetStatusEvo every 500 ms, at most 20 times (10 s), until it reports 24 (ready).
    while (status.getValue() != 24 && run < 20)
    {
      Natives.IOMEM.GetStatusEvo(handle, status);
      Thread.sleep(500);
      run++;
    }
    if (status.getValue() != 24) {
      throw new IllegalStateException("Printer " + printerName + " is not ready");
    }
  }

  /**
   * Wraps the text between an ESC byte (27) and a carriage return (13) before writing it. The
   * length passed is that of the wrapped string, so "Sic" goes out as 5 characters.
   */
  private void command(String command) {
    String start = new String(new byte[] {27}, StandardCharsets.US_ASCII);
    String end = new String(new byte[] {13}, StandardCharsets.US_ASCII);
    String completeCommand = start + command + end;
    Natives.IOMEM.WritePebble(handle, completeCommand, completeCommand.length());
  }

  public String readNFC() {
    String input = null;
    try {
      command("Sic");
      Thread.sleep(700);
      KeyInputMask kl = new KeyInputMask();
      int run = 0;
      while ((input = kl.getInput()) == null && run < 20) {
        Thread.sleep(500);
        run++;
      }
      kl.dispose();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    if (!(input == null || input.startsWith("http"))) {
      input = "http://" + input;
    }
    return input;
  }

  public String readRFID() throws SerialPortException {
    String input = null;
    command("Sic");
    SerialPort sp = new SerialPort("COM" + Natives.T4W.T4FindCOMPortNr());
    try {
      sp.openPort();
      sp.purgePort(SerialPort.PURGE_RXCLEAR | SerialPort.PURGE_TXCLEAR);
      sp.setEventsMask(SerialPort.MASK_RXCHAR);
      int run = 0;
      // Waits at most ten half-second rounds, about 5 s, for readString to return something; the
      // finally block closes the port however the loop ends.
      while ((input = sp.readString()) == null && run < 10) {
        Thread.sleep(500);
        run++;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    } finally {
      sp.closePort();
    }
    if (input != null && input.startsWith("E00401")) {
      input = input.substring(6); // remove standard manufacture code and use only device id
    }
    return input;
  }

}
