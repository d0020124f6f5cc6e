package org.apache.thrift.nelo;

/**
 * The base of the Thrift exceptions thrown by the protocol pieces.
 */
public class TException extends Exception {

  public TException(String message) {
    super(message);
  }
}
