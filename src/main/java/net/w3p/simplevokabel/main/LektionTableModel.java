package net.w3p.simplevokabel.main;

import javax.swing.table.AbstractTableModel;

import net.w3p.simplevokabel.model.Lektion;
import net.w3p.simplevokabel.model.Word;

/**
 * TableModel ueber die Woerter einer Lektion: Spalte 0 Fremdwort, Spalte 1 Muttersprache.
 */
public class LektionTableModel extends AbstractTableModel {
  private static final String[] COLUMNS = {"Fremdwort", "Muttersprache"};
  private Lektion lektion;

  /**
   * The lesson passed in is changed: an empty one gains a blank word.
   */
  public LektionTableModel(Lektion lektion) {
    this.lektion = lektion;
    //eine leere Lektion bekommt eine erste Zeile zum Eingeben
    if (lektion.size() == 0) {
      lektion.add(new Word());
    }
  }
  public Lektion getLektion() {
    return lektion;
  }
  /**
   * Meldet der Tabelle das zuletzt angehaengte Wort als neue Zeile.
   */
  public void update() {
    // Call only right after one word was appended at the end. It reports row size - 1, for example
    // row 2 for three words; other changes are not reported.
    fireTableRowsInserted(lektion.size() - 1, lektion.size() - 1);
  }
  public int getRowCount() {
    return lektion.size();
  }
  public int getColumnCount() {
    return COLUMNS.length;
  }
  public String getColumnName(int column) {
    return COLUMNS[column];
  }
  public boolean isCellEditable(int row, int column) {
    return true;
  }
  public Object getValueAt(int row, int column) {
    Word w = lektion.get(row);
    // Every column other than 0 maps to the native word.
    return column == 0 ? w.getForeignWord() : w.getNativeWord();
  }
  public void setValueAt(Object value, int row, int column) {
    Word w = lektion.get(row);
    if (column == 0) {
      // The cast assumes the table edits strings.
      w.setForeignWord((String) value);
    } else {
      w.setNativeWord((String) value);
    }
    fireTableCellUpdated(row, column);
  }
}
