package net.w3p.simplevokabel.model;

/**
 * Liefert den Serializer fuer ein Objekt.
 */
public class SerializerFactory {
  private static final SerializerFactory INSTANCE = new SerializerFactory();

  public static SerializerFactory getInstance() {
    return INSTANCE;
  }
  /**
   * @param o das zu schreibende Objekt
   * @return der Serializer fuer o, null wenn es keinen gibt
   */
  public Serializer getSerializer(Object o) {
    // The choice follows the runtime type, so subclasses of Lektion get LektionSerializer too.
    // null and other objects give null.
    if (o instanceof Lektion) {
      return new LektionSerializer();
    }
    return null;
  }
}
