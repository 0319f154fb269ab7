/*
 * Tests EvolisPrinter by deleting the file named as the printer, building a printer on it and
 * driving the reader side. readRFID starts a shell script that serves a tag on COM7, waits for
 * that link, reads, then stops the script. readNFC runs the read on another thread, polls for the
 * shown KeyInputMask window, then types into it or closes it on the event thread and waits for the
 * result.
 */
package de.u2d.cardprint.evolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import jssc.SerialPortException;

import org.junit.Test;

/**
 * Runs in target/work against the stand-ins in stubs/: the printer is a file, the RFID reader a
 * pseudo-terminal linked as COM7, the NFC reader the key events sent to the KeyInputMask window.
 */
public class EvolisPrinterTest {

  private static EvolisPrinter printer(String file) throws Exception {
    // Deleting first means the file later holds only what this printer wrote, which the rfid check
    // relies on.
    Files.deleteIfExists(Paths.get(file));
    return new EvolisPrinter(file);
  }

  private static String readRFID(String tag) throws Exception {
    Process reader = new ProcessBuilder("sh", "../../stubs/rfid-reader.sh", "7", tag).start();
    // Reading before the script has created COM7 would find no port.
    while (!new File("COM7").exists()) {
      Thread.sleep(50);
    }
    try {
      return printer("rfid").readRFID();
    } finally {
      // Stops the script even when the read fails, and waitFor lets it end before the next call
      // starts another one.
      reader.destroy();
      reader.waitFor();
    }
  }

  /** Types the text and Enter into the KeyInputMask window, or closes it when typed is null. */
  private static String readNFC(String typed) throws Exception {
    // readNFC blocks until the window is answered, so it must not run on the thread that drives
    // the window.
    FutureTask<String> read = new FutureTask<>(printer("nfc")::readNFC);
    new Thread(read).start();
    KeyInputMask mask = null;
    while (mask == null) {
      Thread.sleep(50);
      for (Window window : Window.getWindows()) {
        if (window instanceof KeyInputMask && window.isShowing()) {
          mask = (KeyInputMask) window;
        }
      }
    }
    KeyInputMask shown = mask;
    Component target = mask.getContentPane().getComponent(0);
    SwingUtilities.invokeAndWait(() -> {
      if (typed == null) {
        shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
        return;
      }
      for (char c : typed.toCharArray()) {
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, 0, 0, 0, c));
      }
      target.dispatchEvent(
          new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    });
    return read.get();
  }

  @Test(timeout = 60000)
  public void readRFIDReturnsTheTagIdAndNullWithoutTag() throws Exception {
    // The script serves a longer id, and only its last eight characters come back.
    assertEquals("A1B2C3D4", readRFID("E00401A1B2C3D4"));
    // The printer file must hold exactly ESC, Sic and a carriage return.
    assertEquals("\u001bSic\r",
        new String(Files.readAllBytes(Paths.get("rfid")), StandardCharsets.US_ASCII));
    assertNull(readRFID(""));
  }

  @Test(expected = SerialPortException.class)
  public void readRFIDWithoutPortFails() throws Exception {
    printer("rfid").readRFID();
  }

  @Test(expected = IllegalStateException.class, timeout = 60000)
  public void printerThatIsNeverReadyFails() throws Exception {
    new EvolisPrinter("no/such/folder/printer");
  }

  @Test(timeout = 60000)
  public void readNFCReturnsTheTypedUrlAndNullWhenTheWindowIsClosed() throws Exception {
    assertEquals("http://card42", readNFC("card42"));
    assertEquals("https://u2d.de/c", readNFC("https://u2d.de/c"));
    assertNull(readNFC(null));
  }
}
