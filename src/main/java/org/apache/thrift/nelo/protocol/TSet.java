package org.apache.thrift.nelo.protocol;

/**
 * Helper class that encapsulates set metadata.
 *
 */
public final class TSet {

  /**
   * Create a TSet with element type 0 and size 0.
   */
  public TSet() {
    // Type 0 with size 0 stands for an empty set.
    this((byte) 0, 0);
  }

  /**
   * Create a TSet with the given element type and size.
   */
  public TSet(byte t, int s) {
    elementType = t;
    size = s;
  }

  /**
   * Create a set based on a list's metadata.
   */
  public TSet(org.apache.thrift.nelo.protocol.TList list) {
    // Copies the element type and size of the list, so the set header matches the list header.
    this(list.elementType, list.size);
  }

  public final byte elementType;

  public final int size;
}
