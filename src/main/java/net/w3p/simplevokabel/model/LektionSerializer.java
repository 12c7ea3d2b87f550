/*
 * Turns a Lektion into a lektion element with a description attribute and one word child per word,
 * in list order, each carrying the foreign, native and state attributes. The name constants are
 * package-visible so LektionDeserializer reads the same names. The root element is created by d
 * but not attached; the caller appends it.
 */
package net.w3p.simplevokabel.model;

import java.util.ListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Schreibt eine Lektion als Element lektion mit einem Element word je Wort.
 */
public class LektionSerializer implements Serializer {
  static final String LEKTION = "lektion";
  static final String DESCRIPTION = "description";
  static final String WORD = "word";
  static final String FOREIGN = "foreign";
  static final String NATIVE = "native";
  static final String STATE = "state";

  public Element serialize(Document d, Object o) {
    // Throws ClassCastException for any other object; SerializerFactory hands this serializer out
    // only for a Lektion.
    Lektion l = (Lektion) o;
    Element root = d.createElement(LEKTION);
    root.setAttribute(DESCRIPTION, l.getDescription());
    ListIterator<Word> it = l.listIterator();
    while (it.hasNext()) {
      Word w = it.next();
      Element word = d.createElement(WORD);
      word.setAttribute(FOREIGN, w.getForeignWord());
      word.setAttribute(NATIVE, w.getNativeWord());
      // Written as decimal text, e.g. state 2 becomes "2", which the deserializer turns back with
      // Integer.parseInt.
      word.setAttribute(STATE, String.valueOf(w.getState()));
      root.appendChild(word);
    }
    return root;
  }
}
