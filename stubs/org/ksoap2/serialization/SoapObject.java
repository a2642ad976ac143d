/*
 * Replacement for ksoap2-android, which is not served: a small SOAP 1.1 client over HTTP(S) with the
 * members that com.sylavel.sframe.WebServiceResponseHandler calls.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** An element with named properties in order; a property is text, null, or a nested SoapObject. */
public class SoapObject {
	public final String namespace;
	public final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> properties = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		properties.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return properties.get(index);
	}
}
