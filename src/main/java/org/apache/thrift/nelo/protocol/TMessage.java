/*
 * Immutable holder for a message's name, type byte and sequence id; two messages are equal when
 * all three match.
 */
package org.apache.thrift.nelo.protocol;

/**
 * Helper class that encapsulates message metadata.
 *
 */
public final class TMessage {
  public TMessage() {
    this("", (byte)0, 0);
  }

  public TMessage(String n, byte t, int s) {
    name = n;
    type = t;
    seqid = s;
  }

  public final String name;
  public final byte type;
  public final int seqid;

  @Override
  public String toString() {
    return "<TMessage name:'" + name + "' type: " + type + " seqid:" + seqid + ">";
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof TMessage)
      return matches((TMessage)o);
    else
      return false;
  }

  public boolean matches(TMessage other) {
    // Names are compared by content; type and seqid are compared by value.
    return (name.equals(other.name) &&
            type == other.type &&
            seqid == other.seqid);
  }
}
