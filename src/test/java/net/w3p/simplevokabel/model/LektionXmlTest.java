/*
 * Checks the XML round trip of a lesson through both factories: serialize into a DOM, write
 * indented ISO-8859-1 text with the Xerces XMLSerializer, parse that back and compare the
 * description and each word. It also checks that a root other than lektion gives null and that
 * setState keeps states between 0 and 4.
 */
package net.w3p.simplevokabel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.junit.Test;
import org.w3c.dom.Document;

public class LektionXmlTest {
  private static Word word(String foreign, String nativeWord, int state) {
    Word w = new Word();
    w.setForeignWord(foreign);
    w.setNativeWord(nativeWord);
    w.setState(state);
    return w;
  }

  @Test
  public void lessonWrittenIndentedAndReadBackIsTheSame() throws Exception {
    Lektion l = new Lektion();
    // The ampersand must be escaped on writing and restored on reading.
    l.setDescription("Essen & Trinken");
    // States 0 and 4 are the two ends of the allowed range.
    l.add(word("Käse", "cheese", 0));
    l.add(word("Wasser", "water", 4));
    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    Document d = db.newDocument();
    d.appendChild(SerializerFactory.getInstance().getSerializer(l).serialize(d, l));
    OutputFormat format = new OutputFormat(d);
    format.setEncoding("ISO-8859-1");
    // Indenting puts whitespace text between the word elements, which the deserializer must skip.
    format.setIndenting(true);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new XMLSerializer(out, format).serialize(d.getDocumentElement());

    Document read = db.parse(new ByteArrayInputStream(out.toByteArray()));
    Lektion back = (Lektion) DeserializerFactory.getInstance()
      .getDeserializer(Lektion.class.getName()).deserialize(read.getDocumentElement());

    assertEquals("Essen & Trinken", back.getDescription());
    // Exactly two words proves the whitespace text was not read as words.
    assertEquals(2, back.size());
    for (int i = 0; i < 2; i++) {
      assertEquals(l.get(i).getForeignWord(), back.get(i).getForeignWord());
      assertEquals(l.get(i).getNativeWord(), back.get(i).getNativeWord());
      assertEquals(l.get(i).getState(), back.get(i).getState());
    }
  }

  @Test
  public void rootThatIsNoLessonGivesNull() throws Exception {
    Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    assertNull(DeserializerFactory.getInstance().getDeserializer(Lektion.class.getName())
      .deserialize(d.createElement("html")));
  }

  @Test
  public void trayStaysWithinZeroToFour() {
    Word w = word("a", "b", 4);
    // 4 + 1 = 5 is clamped to 4, and below, 0 - 1 = -1 is clamped to 0.
    w.setState(w.getState() + 1);
    assertEquals(4, w.getState());
    w.setState(0);
    w.setState(w.getState() - 1);
    assertEquals(0, w.getState());
  }
}
