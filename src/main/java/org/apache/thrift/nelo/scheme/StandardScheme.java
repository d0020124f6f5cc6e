package org.apache.thrift.nelo.scheme;

import org.apache.thrift.nelo.TBase;

/**
 * The scheme a protocol uses by default to read and write structs.
 */
public abstract class StandardScheme<T extends TBase> implements TScheme<T> {
}
