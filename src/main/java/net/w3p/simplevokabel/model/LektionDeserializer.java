package net.w3p.simplevokabel.model;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Liest eine Lektion aus dem Element lektion, wie LektionSerializer sie schreibt.
 */
public class LektionDeserializer implements Deserializer {
  public Object deserialize(Element e) {
    // The tag name must match exactly; any other root element gives null.
    if (!LektionSerializer.LEKTION.equals(e.getTagName())) {
      return null;
    }
    Lektion l = new Lektion();
    // getAttribute gives an empty string for a missing attribute.
    l.setDescription(e.getAttribute(LektionSerializer.DESCRIPTION));
    // Nur die Elemente word zaehlen; Leerraum-Text zwischen den Elementen wird uebergangen.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() != Node.ELEMENT_NODE
       || !LektionSerializer.WORD.equals(n.getNodeName())) {
        continue;
      }
      Element word = (Element) n;
      Word w = new Word();
      w.setForeignWord(word.getAttribute(LektionSerializer.FOREIGN));
      w.setNativeWord(word.getAttribute(LektionSerializer.NATIVE));
      // A missing or non-numeric state throws NumberFormatException. An out-of-range number is
      // clamped by setState: 7 becomes 4.
      w.setState(Integer.parseInt(word.getAttribute(LektionSerializer.STATE)));
      l.add(w);
    }
    return l;
  }
}
