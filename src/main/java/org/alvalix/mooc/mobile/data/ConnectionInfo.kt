package org.alvalix.mooc.mobile.data

/**
 * The reply of EdwithApi.getConnectionInfo; no caller reads a field of it yet.
 */
class ConnectionInfo : JsonConvertible
