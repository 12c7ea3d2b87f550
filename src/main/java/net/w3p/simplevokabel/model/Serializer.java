package net.w3p.simplevokabel.model;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Schreibt ein Objekt als Element des Dokuments.
 */
public interface Serializer {
  /**
   * The returned element belongs to d; where it is attached is up to the caller.
   */
  Element serialize(Document d, Object o);
}
