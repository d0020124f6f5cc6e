/*
 * Reads and throws away one value of a given Thrift type from a protocol. It recurses into
 * structs, maps, sets and lists, and each nesting level lowers the depth budget by one.
 */
package org.apache.thrift.nelo.protocol;

import org.apache.thrift.nelo.TException;

/**
 * ProtocolUtil provides functionality to help given protocols
 */
public class ProtocolUtil {

  /**
   * skip starts with Integer.MAX_VALUE as its budget, so in practice nesting is not limited.
   */
  private static int maxSkipDepth = Integer.MAX_VALUE;

  public static void skip(TProtocol prot, byte type) throws TException {
    skipDepth(prot, type, maxSkipDepth);
  }

  public static void skipDepth(TProtocol prot, byte type, int maxDepth) throws TException {
    // The check runs before any read. So skipDepth(p, 12, 1) on a struct holding one i32 field
    // throws: the field is skipped with depth 0, even though it is a primitive.
    if (maxDepth <= 0) {
      throw new TException("Maximum skip depth exceeded");
    }

    // Type codes not listed here read nothing and return without an error.
    switch (type) {
    case 2: // bool
      prot.readBool();
      break;
    case 3: // byte
      prot.readByte();
      break;
    case 6: // i16
      prot.readI16();
      break;
    case 8: // i32
      prot.readI32();
      break;
    case 10: // i64
      prot.readI64();
      break;
    case 4: // double
      prot.readDouble();
      break;
    case 11: // string
      // Don't try to decode the string, just skip it.
      prot.readBinary();
      break;
    case 12: // struct
      prot.readStructBegin();
      while (true) {
        TField field = prot.readFieldBegin();
        // type 0 marks the end of the struct's fields
        if (field.type == 0) {
          break;
        }
        skipDepth(prot, field.type, maxDepth - 1);
        // Each field is read between readFieldBegin and readFieldEnd; the struct ends at the field
        // whose type is 0.
        prot.readFieldEnd();
      }
      prot.readStructEnd();
      break;
    case 13: // map
      org.apache.thrift.nelo.protocol.TMap map = prot.readMapBegin();
      for (int i = 0; i < map.size; i++) {
        // For each entry the key is read first and then the value, size times.
        skipDepth(prot, map.keyType, maxDepth - 1);
        skipDepth(prot, map.valueType, maxDepth - 1);
      }
      prot.readMapEnd();
      break;
    case 14: // set
      TSet set = prot.readSetBegin();
      for (int i = 0; i < set.size; i++) {
        skipDepth(prot, set.elementType, maxDepth - 1);
      }
      prot.readSetEnd();
      break;
    case 15: // list
      org.apache.thrift.nelo.protocol.TList list = prot.readListBegin();
      for (int i = 0; i < list.size; i++) {
        skipDepth(prot, list.elementType, maxDepth - 1);
      }
      prot.readListEnd();
      break;
    }
  }

}
