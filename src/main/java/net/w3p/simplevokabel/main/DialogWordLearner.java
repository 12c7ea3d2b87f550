/*
 * Asks for one word: shows its native word, takes the typed foreign word, and on OK compares the
 * two exactly, shows the correct answer on a mismatch, then closes. After the dialog closes, the
 * caller reads isAborted and getResultat. Aborted stays true unless OK ran, so Abbrechen and
 * closing the window both count as aborted with a false result.
 */
package net.w3p.simplevokabel.main;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.w3p.simplevokabel.model.Word;

/**
 * Dialog, der ein Wort abfragt: zeigt das Wort der Muttersprache, erwartet das Fremdwort.
 */
public class DialogWordLearner extends JDialog {
  Word word;
  //bis OK gedrueckt wird gilt der Dialog als abgebrochen (auch beim Schliessen des Fensters)
  boolean aborted = true;
  /**
   * Stays false until OK, and stays false on any abort.
   */
  boolean resultat = false;

  JLabel jLabelNative = new JLabel();
  JTextField jTextFieldForeign = new JTextField(20);
  JButton jButtonOK = new JButton("OK");
  JButton jButtonAbort = new JButton("Abbrechen");

  public DialogWordLearner(Word word, Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    this.word = word;
    jLabelNative.setText(word.getNativeWord());
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOK_actionPerformed(e);
      }
    });
    jButtonAbort.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    JPanel jPanelButtons = new JPanel();
    jPanelButtons.add(jButtonOK);
    jPanelButtons.add(jButtonAbort);
    getContentPane().add(jLabelNative, BorderLayout.NORTH);
    getContentPane().add(jTextFieldForeign, BorderLayout.CENTER);
    getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(jButtonOK);
    pack();
    setLocationRelativeTo(owner);
  }
  /**
   * Clears aborted before comparing, so a wrong answer still counts as answered, not aborted.
   */
  void jButtonOK_actionPerformed(ActionEvent e) {
    aborted = false;
    // Exact String.equals, so case, spaces and umlauts all count; "Kase" does not match "Käse".
    resultat = jTextFieldForeign.getText().equals(word.getForeignWord());
    // The message box opens before dispose, so the user sees the correct word before the quiz
    // dialog closes.
    if (resultat == false) {
      JOptionPane.showMessageDialog(this, "Richtig ist: " + word.getForeignWord(), "Falsch",
        JOptionPane.INFORMATION_MESSAGE);
    }
    dispose();
  }
  public boolean isAborted() {
    return aborted;
  }
  public boolean getResultat() {
    return resultat;
  }
}
