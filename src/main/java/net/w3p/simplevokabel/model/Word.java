package net.w3p.simplevokabel.model;

/**
 * Ein Vokabelpaar mit dem Fach (0 bis 4), in dem es liegt.
 */
public class Word {
  /**
   * Konstante: hoechstes Fach.
   */
  public static final int MAX_STATE = 4;
  /**
   * A new word has two empty strings and lies in tray 0.
   */
  private String foreignWord = "";
  private String nativeWord = "";
  private int state = 0;

  public String getForeignWord() {
    return foreignWord;
  }
  public void setForeignWord(String foreignWord) {
    this.foreignWord = foreignWord;
  }
  public String getNativeWord() {
    return nativeWord;
  }
  public void setNativeWord(String nativeWord) {
    this.nativeWord = nativeWord;
  }
  public int getState() {
    return state;
  }
  /**
   * Setzt das Fach; Werte ausserhalb 0 bis 4 bleiben im ersten bzw. letzten Fach.
   *
   * @param state das neue Fach
   */
  public void setState(int state) {
    // Out-of-range values are clamped, not rejected: 5 becomes 4 and -1 becomes 0. A word moved up
    // from the top tray, or down from the first, stays where it is.
    this.state = Math.max(0, Math.min(MAX_STATE, state));
  }
}
