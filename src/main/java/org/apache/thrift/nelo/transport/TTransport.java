package org.apache.thrift.nelo.transport;

/**
 * The byte channel a protocol reads from and writes to.
 */
public abstract class TTransport {
}
