package org.apache.thrift.nelo.transport;

import org.apache.thrift.nelo.TException;

/**
 * Thrown when the transport under a protocol fails.
 */
public class TTransportException extends TException {

  public TTransportException(String message) {
    super(message);
  }
}
