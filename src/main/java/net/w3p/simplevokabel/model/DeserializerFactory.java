package net.w3p.simplevokabel.model;

/**
 * Liefert den Deserializer fuer einen Klassennamen.
 */
public class DeserializerFactory {
  private static final DeserializerFactory INSTANCE = new DeserializerFactory();

  public static DeserializerFactory getInstance() {
    return INSTANCE;
  }
  /**
   * @param className der Name der zu lesenden Klasse
   * @return der Deserializer dafuer, null wenn es keinen gibt
   */
  public Deserializer getDeserializer(String className) {
    // The fully qualified name must match exactly. Each call creates a new deserializer; any other
    // name, null included, gives null.
    if (Lektion.class.getName().equals(className)) {
      return new LektionDeserializer();
    }
    return null;
  }
}
