package org.apache.thrift.nelo.protocol;

/**
 * Helper class that encapsulates map metadata.
 *
 */
public final class TMap {

  public TMap(byte k, byte v, int s) {
    keyType = k;
    valueType = v;
    size = s;
  }

  public final byte keyType;

  public final byte valueType;

  public final int size;
}
