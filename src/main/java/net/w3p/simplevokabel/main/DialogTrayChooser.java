/*
 * Builds a dialog with one checkbox per tray, states 0 through Word.MAX_STATE, each labelled with
 * how many words of the given lesson are in that state. The constructor first counts the states,
 * then builds the boxes. OK only disposes the dialog, so the caller reads the ticked trays through
 * getTrays after the dialog has gone.
 */
package net.w3p.simplevokabel.main;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.w3p.simplevokabel.model.Lektion;
import net.w3p.simplevokabel.model.Word;

/**
 * Dialog zur Wahl der Faecher, die gelernt werden; je Fach die Anzahl seiner Woerter.
 */
public class DialogTrayChooser extends JDialog {
  /**
   * One box per state from 0 to MAX_STATE, so a box's array index equals the state of the words it
   * stands for.
   */
  JCheckBox[] jCheckBoxTray = new JCheckBox[Word.MAX_STATE + 1];
  JButton jButtonOK = new JButton("OK");

  public DialogTrayChooser(Lektion l, Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    // Indexed by getState(), which Word.setState keeps within 0..MAX_STATE, so every word lands
    // inside this array.
    int[] count = new int[jCheckBoxTray.length];
    ListIterator<Word> it = l.listIterator();
    while (it.hasNext()) {
      count[it.next().getState()]++;
    }
    JPanel jPanelTrays = new JPanel(new GridLayout(0, 1));
    for (int i = 0; i < jCheckBoxTray.length; i++) {
      // The label counts trays from 1, so state i shows as tray i+1; two words in state 1 give
      // "Fach 2 (2 Wörter)".
      jCheckBoxTray[i] = new JCheckBox("Fach " + (i + 1) + " (" + count[i] + " Wörter)");
      jPanelTrays.add(jCheckBoxTray[i]);
    }
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    getContentPane().add(jPanelTrays, BorderLayout.CENTER);
    getContentPane().add(jButtonOK, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(jButtonOK);
    pack();
    setLocationRelativeTo(owner);
  }
  /**
   * @return je Fach, ob es gelernt wird
   */
  public boolean[] getTrays() {
    // Reads the boxes anew on each call: trays[i] is true when the tray of state i was ticked, and
    // all entries are false when nothing was ticked.
    boolean[] trays = new boolean[jCheckBoxTray.length];
    for (int i = 0; i < trays.length; i++) {
      trays[i] = jCheckBoxTray[i].isSelected();
    }
    return trays;
  }
}
