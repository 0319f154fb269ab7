/*
 * Shows a visible window with a single text field whose key presses it handles itself. Pressing
 * Enter stores the field's text, and another thread polls getInput until it is non-null. The
 * stored text is volatile because the event thread writes it while the polling thread reads it.
 */
package de.u2d.cardprint.evolis;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class KeyInputMask extends JFrame implements KeyListener {
  private static final long serialVersionUID = 1L;

  private JTextField field;
  private volatile String input;

  public KeyInputMask() {
    setLayout(new BorderLayout());
    field = new JTextField();
    field.setSize(1, 1);
    field.setFocusable(true);
    field.addKeyListener(this);
    add(field, BorderLayout.CENTER);
    this.getBounds(new Rectangle(1, 1));
    this.pack();
    // Closing this window only disposes it; the input is left as it was.
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    this.setLocationRelativeTo(null);
    this.setVisible(true);
  }

  public String getInput() {
    return input;
  }

  @Override
  public void keyTyped(KeyEvent e) {}

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      input = field.getText();
    }
  }

  @Override
  public void keyReleased(KeyEvent e) {}

}
