package org.apache.thrift.nelo;

/**
 * A struct that a scheme reads or writes.
 */
public interface TBase {
}
