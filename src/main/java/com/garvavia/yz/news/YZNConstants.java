/*
 * Holds the action string MAIN_ACTION as a single shared constant.
 */
package com.garvavia.yz.news;

public class YZNConstants {

	public static final String MAIN_ACTION = "MAIN_ACTIVITY_PAGER_CHANAGER";

}
