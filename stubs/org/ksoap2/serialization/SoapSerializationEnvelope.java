/*
 * Replacement for ksoap2-android, which is not served: a small SOAP 1.1 client over HTTP(S) with the
 * members that com.sylavel.sframe.WebServiceResponseHandler calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Writes a SoapObject as the body of a SOAP 1.1 envelope, every value as a string, and reads the reply. */
public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** With dotNet the request's parameters are written in its own namespace, as .NET services expect. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public String writeRequest() {
		SoapObject request = (SoapObject) bodyOut;
		String ns = dotNet ? " xmlns=\"" + escape(request.namespace) + "\"" : "";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV).append("\">")
				.append("<v:Header /><v:Body><").append(request.name).append(ns).append(">");
		for (int i = 0; i < request.properties.size(); i++) {
			String name = request.propertyNames.get(i);
			Object value = request.properties.get(i);
			if (value == null) {
				xml.append("<").append(name).append(" i:null=\"true\" />");
			} else {
				xml.append("<").append(name).append(" i:type=\"d:string\">").append(escape(value.toString()))
						.append("</").append(name).append(">");
			}
		}
		return xml.append("</").append(request.name).append("></v:Body></v:Envelope>").toString();
	}

	/** Sets bodyIn from the reply: a SoapFault, or the first element of the Body as a SoapObject. */
	public void readResponse(Document document) {
		Element body = (Element) document.getElementsByTagNameNS(ENV, "Body").item(0);
		Element first = firstElement(body);
		if (first == null) {
			bodyIn = null;
		} else if ("Fault".equals(first.getLocalName())) {
			bodyIn = new SoapFault(childText(first, "faultstring"));
		} else {
			bodyIn = read(first);
		}
	}

	private static SoapObject read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				Element property = (Element) child;
				Object value;
				if ("true".equals(property.getAttributeNS(XSI, "nil")) || "true".equals(property.getAttributeNS(XSI, "null"))) {
					value = null;
				} else if (firstElement(property) != null) {
					value = read(property);
				} else {
					// A leaf property is kept as a plain String here, where ksoap2 hands such
					// values back as SoapPrimitive objects.
					value = property.getTextContent();
				}
				object.addProperty(property.getLocalName(), value);
			}
		}
		return object;
	}

	private static Element firstElement(Node parent) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}

	private static String childText(Element parent, String localName) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && localName.equals(child.getLocalName())) {
				return child.getTextContent();
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
