/*
 * Static holders pass the IHS answers between screens without intents; is_ihs starts as "0".
 */
package com.sylavel.CICO;

import org.json.JSONArray;

/**
 * The answers carried from the IHS question to the CDS codes screen and on to the clock-out.
 * ihsAnswerArray stays null until an IHS question is answered, and is null again after each clock-out.
 */
public class CICOQuestionObject {

	public static JSONArray ihsAnswerArray;
	public static String is_ihs = "0";

	/**
	 * An instance field, unlike the two statics, so each object carries its own value.
	 */
	public String isAsk_transportation_min;

	public void setisAsk_transportation_min(String isAsk_transportation_min) {
		this.isAsk_transportation_min = isAsk_transportation_min;
	}
}
