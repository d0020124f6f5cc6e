/*
 * Names which data is shown: none, the script or bookmarks, with one check per constant.
 */
package org.alvalix.mooc.mobile.enums;

/**
 * @file
 * @brief スクリプト・ブックマーク表示データ
 */
public enum ScriptData {
	NONE,
	SCRIPT,
	BOOKMARK;

	public boolean isNone() {
		return this == NONE;
	}

	public boolean isScript() {
		return this == SCRIPT;
	}

	public boolean isBookmark() {
		return this == BOOKMARK;
	}
}
