/*
 * Holds a lesson's words in insertion order, plus a description that starts as an empty string.
 * Callers walk the words by get and size, or through listIterator. That iterator works on the live
 * list, so changes made through it change the lesson. shuffle reorders the same list in place.
 */
package net.w3p.simplevokabel.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Eine Lektion: die Liste ihrer Woerter und ihre Beschreibung.
 */
public class Lektion {
  private List<Word> words = new ArrayList<Word>();
  /**
   * Empty rather than null until a description is set.
   */
  private String description = "";

  public void add(Word w) {
    words.add(w);
  }
  public Word get(int index) {
    return words.get(index);
  }
  public int size() {
    return words.size();
  }
  public ListIterator<Word> listIterator() {
    return words.listIterator();
  }
  /**
   * Mischt die Reihenfolge der Woerter.
   */
  public void shuffle() {
    Collections.shuffle(words);
  }
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }
}
