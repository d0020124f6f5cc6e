package org.apache.thrift.nelo.protocol;

/**
 * Helper class that encapsulates field metadata.
 *
 */
public final class TField {

  /**
   * Create a TField with the given type; type 0 marks the end of a struct's fields.
   */
  public TField(byte t) {
    type = t;
  }

  public final byte type;
}
