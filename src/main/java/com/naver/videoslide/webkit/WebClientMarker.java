/*
 * Empty marker interface that declares no methods.
 */
package com.naver.videoslide.webkit;

public interface WebClientMarker {
}
