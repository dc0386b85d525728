/*
 * Lists the directions a table can sync in; RemoteTable defaults to Both.
 */
package com.galvafen.core.sync;

public enum SyncPolicy {
	Upload,Download,Both;
}
