/*
 * Builds a small non-modal dialog titled About, showing the product label above an OK button that
 * disposes it. The constructor neither shows nor positions it; the caller makes it visible.
 */
package net.w3p.simplevokabel.main;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * About-Dialog des Hauptfensters.
 */
public class JFrameMain_AboutBox extends JDialog {
  JLabel jLabelProduct = new JLabel("Vokabel Trainer");
  JButton jButtonOK = new JButton("OK");

  public JFrameMain_AboutBox(Frame parent) {
    super(parent, "About");
    // Pads the label by 20 pixels above and below and 40 left and right, and pack then sizes the
    // dialog around that.
    jLabelProduct.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    getContentPane().add(jLabelProduct, BorderLayout.CENTER);
    getContentPane().add(jButtonOK, BorderLayout.SOUTH);
    pack();
  }
}
