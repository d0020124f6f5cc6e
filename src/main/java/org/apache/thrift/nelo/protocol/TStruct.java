package org.apache.thrift.nelo.protocol;

/**
 * Helper class that encapsulates struct metadata.
 *
 */
public final class TStruct {
}
