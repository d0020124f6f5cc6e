package org.apache.thrift.nelo.protocol;

/**
 * Helper class that encapsulates list metadata.
 *
 */
public final class TList {

  /**
   * Create a TList with element type 0 and size 0.
   */
  public TList() {
    // Type 0 with size 0 stands for an empty list.
    this((byte) 0, 0);
  }

  /**
   * Create a TList with the given element type and size.
   * @param t type of element contained in list
   * @param s size of list
   */
  public TList(byte t, int s) {
    // Both fields are final, so a TList cannot change once it is built.
    elementType = t;
    size = s;
  }

  /** Type of element contained in list */
  public final byte elementType;

  /** Size of list */
  public final int size;

}
