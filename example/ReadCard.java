import de.u2d.cardprint.evolis.EvolisPrinter;

/** Reads the chip of the card in the printer's contactless station: ReadCard printer nfc|rfid */
public class ReadCard {
  public static void main(String[] args) throws Exception {
    EvolisPrinter printer = new EvolisPrinter(args[0]);
    System.out.println("nfc".equals(args[1]) ? printer.readNFC() : printer.readRFID());
  }
}
