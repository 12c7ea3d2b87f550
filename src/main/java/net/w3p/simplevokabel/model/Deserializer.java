package net.w3p.simplevokabel.model;

import org.w3c.dom.Element;

/**
 * Liest ein Objekt aus einem Element; null wenn das Element nicht passt.
 */
public interface Deserializer {
  /**
   * Returns null, not an exception, for an element of another kind, so callers must check.
   */
  Object deserialize(Element e);
}
