/*
 * Replacement for ksoap2-android, which is not served: a small SOAP 1.1 client over HTTP(S) with the
 * members that com.sylavel.sframe.WebServiceResponseHandler calls.
 */
package org.ksoap2;

/** A SOAP envelope: bodyOut is sent, bodyIn is what came back (a SoapObject or a SoapFault). */
public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;

	/** Only VER11 is written. */
	public SoapEnvelope(int version) {
	}
}
