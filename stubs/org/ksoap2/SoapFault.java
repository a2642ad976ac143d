/*
 * Replacement for ksoap2-android, which is not served: a small SOAP 1.1 client over HTTP(S) with the
 * members that com.sylavel.sframe.WebServiceResponseHandler calls.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public String faultstring;

	public SoapFault(String faultstring) {
		super(faultstring);
		this.faultstring = faultstring;
	}
}
