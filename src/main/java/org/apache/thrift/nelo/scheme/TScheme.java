/*
 * Reads a struct's fields from a protocol into an existing object, or writes an object's fields
 * out to one.
 */
package org.apache.thrift.nelo.scheme;

import org.apache.thrift.nelo.TBase;

public interface TScheme<T extends TBase> {
  void read(org.apache.thrift.nelo.protocol.TProtocol iprot, T struct) throws org.apache.thrift.nelo.TException;

  void write(org.apache.thrift.nelo.protocol.TProtocol oprot, T struct) throws org.apache.thrift.nelo.TException;

}
