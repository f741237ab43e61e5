/*
 * Holds shared mutable static values: seven recommend_ numbers rising from 300 to 900 in steps of
 * 100, a user string, FIVEATTR and an XML address.
 */
package com.garvavia.yz.news;

public class AppContacts {
	public static int recommend_one=300;
	public static int recommend_two=400;
	public static int recommend_three=500;
	public static int recommend_four=600;
	public static int recommend_five=700;
	public static int recommend_six=800;
	public static int recommend_seven=900;
	
	public static String loginUser = "JWZT_Configuration";
	public static int FIVEATTR=114;
	public static String PATHFORLOAD="http://phone.news.example/nodeXml/11561.xml";
}
