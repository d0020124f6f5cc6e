/*
 * Lists the states a download can be in, from none through to error.
 */
package org.alvalix.mooc.mobile.enums;

/**
 * @file
 * @brief ダウンロードのステータス
 */
public enum DownloadStatus {
	NONE,
	DOWNLOADING,
	DOWNLOADED,
	COMPLETED,
	CANCEL,
	ERROR
}
