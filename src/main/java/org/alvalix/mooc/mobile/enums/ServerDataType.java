/*
 * Names the two kinds of server data: bookmarks and sections.
 */
package org.alvalix.mooc.mobile.enums;

public enum ServerDataType {
	BOOKMARK,
	SECTION
}
