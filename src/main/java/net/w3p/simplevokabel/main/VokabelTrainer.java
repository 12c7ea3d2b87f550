package net.w3p.simplevokabel.main;

/**
 * Startet den Vokabel Trainer: das Hauptfenster mittig auf dem Bildschirm.
 */
public class VokabelTrainer {
  public static void main(String[] args) {
    JFrameMain frame = new JFrameMain();
    // null centres the frame on the screen.
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
