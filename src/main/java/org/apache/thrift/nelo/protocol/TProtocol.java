/*
 * Abstract base for Thrift wire encodings. It holds the transport, and subclasses implement paired
 * begin and end calls for messages, structs, fields, maps and lists, plus reads and writes of
 * single values. Writers nest their calls: a struct's fields each sit between writeFieldBegin and
 * writeFieldEnd, and writeFieldStop comes before writeStructEnd. Readers mirror this: they loop on
 * readFieldBegin until a field of type 0 and call readFieldEnd after each field, as
 * ProtocolUtil.skipDepth does. getScheme tells callers which scheme class reads and writes structs
 * over this protocol.
 */
package org.apache.thrift.nelo.protocol;

/**
 * Protocol interface definition.
 *
 */
public abstract class TProtocol {

  /**
   * Transport
   */
  protected org.apache.thrift.nelo.transport.TTransport trans;

  /**
   * TProtocol constructor.
   *
   * @param trans Transport to use
   */
  protected TProtocol(org.apache.thrift.nelo.transport.TTransport trans) {
    // Stored as given and shared with subclasses through the protected field.
    this.trans = trans;
  }

  /**
   * Transport accessor
   *
   * @return org.apache.thrift.nelo.transport.TTransport object used by protocol.
   */
  public org.apache.thrift.nelo.transport.TTransport getTransport() {
    return trans;
  }

  public Class<? extends org.apache.thrift.nelo.scheme.TScheme> getScheme() {
    // The default is StandardScheme; a subclass can override this to name another scheme class.
    return org.apache.thrift.nelo.scheme.StandardScheme.class;
  }

  //
  // Writing methods.
  //

  public abstract void writeMessageBegin(org.apache.thrift.nelo.protocol.TMessage message) throws org.apache.thrift.nelo.TException;

  /**
   * Closes the message that writeMessageBegin opened.
   */
  public abstract void writeMessageEnd() throws org.apache.thrift.nelo.transport.TTransportException;

  public abstract void writeStructBegin(org.apache.thrift.nelo.protocol.TStruct struct) throws org.apache.thrift.nelo.transport.TTransportException;

  /**
   * Closes a struct; writeFieldStop should come before it so readers see the end of the field
   * list.
   */
  public abstract void writeStructEnd() throws org.apache.thrift.nelo.transport.TTransportException;

  /**
   * Must be paired with writeFieldEnd after the field's value is written.
   */
  public abstract void writeFieldBegin(org.apache.thrift.nelo.protocol.TField field) throws org.apache.thrift.nelo.TException;

  public abstract void writeFieldEnd() throws org.apache.thrift.nelo.transport.TTransportException;

  /**
   * Marks the end of a struct's fields; readers see it as a field of type 0.
   */
  public abstract void writeFieldStop() throws org.apache.thrift.nelo.transport.TTransportException;

  /**
   * The map header carries the key type, value type and size; that many key-value pairs follow,
   * and writeMapEnd comes after them.
   */
  public abstract void writeMapBegin(org.apache.thrift.nelo.protocol.TMap map) throws org.apache.thrift.nelo.TException;

  public abstract void writeMapEnd() throws org.apache.thrift.nelo.transport.TTransportException;

  /**
   * The list header carries the element type and size; that many elements follow before
   * writeListEnd.
   */
  public abstract void writeListBegin(org.apache.thrift.nelo.protocol.TList list) throws org.apache.thrift.nelo.TException;

  public abstract void writeListEnd() throws org.apache.thrift.nelo.transport.TTransportException;

  public abstract void writeI16(short i16) throws org.apache.thrift.nelo.TException;

  public abstract void writeI32(int i32) throws org.apache.thrift.nelo.TException;

  public abstract void writeI64(long i64) throws org.apache.thrift.nelo.TException;

  /**
   * writeString takes text, while writeBinary takes raw bytes from a ByteBuffer.
   */
  public abstract void writeString(String str) throws org.apache.thrift.nelo.TException;

  public abstract void writeBinary(java.nio.ByteBuffer buf) throws org.apache.thrift.nelo.transport.TTransportException;

  //
  // Reading methods.
  //

  /**
   * Reads the initial message header.
   *
   * @return org.apache.thrift.nelo.protocol.TMessage object read.
   */
  public abstract org.apache.thrift.nelo.protocol.TMessage readMessageBegin() throws org.apache.thrift.nelo.TException;

  /**
   * Reads the end of a message.
   *
   */
  public abstract void readMessageEnd() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  /**
   * Reads the beginning of a thrift structure.
   *
   * @return org.apache.thrift.nelo.protocol.TStruct object read
   */
  public abstract org.apache.thrift.nelo.protocol.TStruct readStructBegin() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract void readStructEnd() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  /**
   * Callers check the returned field's type and stop at 0, which ends the struct's fields.
   */
  public abstract org.apache.thrift.nelo.protocol.TField readFieldBegin() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract void readFieldEnd() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  /**
   * The returned TMap gives the key type, value type and how many pairs to read before readMapEnd.
   */
  public abstract org.apache.thrift.nelo.protocol.TMap readMapBegin() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract void readMapEnd() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  /**
   * The returned TList gives the element type and how many elements to read before readListEnd.
   */
  public abstract org.apache.thrift.nelo.protocol.TList readListBegin() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract void readListEnd() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  /**
   * Works like readListBegin, but for sets; readSetEnd comes after the elements.
   */
  public abstract TSet readSetBegin() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract void readSetEnd() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract boolean readBool() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract byte readByte() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract short readI16() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract int readI32() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract long readI64() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;

  public abstract double readDouble() throws org.apache.thrift.nelo.TException;

  /**
   * Returns decoded text, while readBinary returns the raw bytes.
   */
  public abstract String readString() throws org.apache.thrift.nelo.TException;

  /**
   * ProtocolUtil uses this to skip string values without decoding them.
   */
  public abstract java.nio.ByteBuffer readBinary() throws org.apache.thrift.nelo.protocol.TProtocolException, org.apache.thrift.nelo.transport.TTransportException;
}
