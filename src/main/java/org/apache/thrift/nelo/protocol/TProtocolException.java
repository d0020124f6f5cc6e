package org.apache.thrift.nelo.protocol;

import org.apache.thrift.nelo.TException;

/**
 * Thrown when data read through a protocol does not follow it.
 */
public class TProtocolException extends TException {

  public TProtocolException(String message) {
    super(message);
  }
}
