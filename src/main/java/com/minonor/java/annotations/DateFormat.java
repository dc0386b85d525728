package com.minonor.java.annotations;

/**
 * Enum Class for possible Date Formats
 */
public enum DateFormat {
	/**
	 * Default of EntityFormat.dateFormat; the pattern comes from EntityFormat.stringDateFormat.
	 */
	String,
	LongTime, // 1414224557610L, as example
	TimeStamp // 2014-10-25 10:49:17.61 yy-MM-dd HH:mm:ss, normal date-time display format
}
