/*
 * Builds SOAP 1.1 requests for a plugged search engine at a configurable endpoint, sends them
 * through Axis2 and reduces each reply to a single string. The endpoint and namespace are fixed by
 * the constructor and read again on every call. action picks one of four operations ("search",
 * "add", "remove", "removeAll") and hands the same name to creatSOAPEnvelope to build the body, so
 * both methods must accept the same set of names. Proxy settings come from the global _CBSE
 * configuration. A search returns MpegQuery XML; the other three return "true" or "false".
 */
package eu.dornetix.kmi.cbse.plugin;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.CBSEBean;
import eu.dornetix.kmi.cbse.contentdistributor.CDBean;
import eu.dornetix.kmi.cbse.lookup.QueryBean;

import java.util.Iterator;

import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMText;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.transport.http.HttpTransportProperties;

/**
 * This is a stub for the "plugged" WS.
 */
public class PluggedSearchEngineWSStub {
	/**
	 * Target address of every request, wrapped in an EndpointReference on each call to action.
	 */
	private String endpoint = null;
	/**
	 * Namespace URI bound to the "ns1" prefix on every request element that creatSOAPEnvelope
	 * builds.
	 */
	private String namespace = null;
	
	public PluggedSearchEngineWSStub(String wsep, String wsns) {
		this.setEndpoint(wsep);
		this.setNamespace(wsns);
	}

	/**
	 * Opens a new ServiceClient for each call and uses the action name three ways. For example,
	 * "search" gives the SOAP action "urn:search", builds the search body, and reads reply
	 * children named "searchResponse". If several children match, only the last one sets the
	 * result. If none match, null is returned. An unknown name throws before anything is sent.
	 */
	public String action(final CBSEBean bean, final String action) throws Exception {
		final ServiceClient client = new ServiceClient();
		final OperationClient operationClient = client.createClient(ServiceClient.ANON_OUT_IN_OP);
		// When a proxy is configured, its host and port go on this operation's options and the
		// request is forced to HTTP/1.0.
		if(_CBSE.isProxy()) {
			HttpTransportProperties.ProxyProperties pp = new HttpTransportProperties.ProxyProperties();
			pp.setProxyName(_CBSE.getProxyHost());
			pp.setProxyPort(_CBSE.getProxyPort());
			operationClient.getOptions().setProperty("PROXY", pp);
			operationClient.getOptions().setProperty("__HTTP_PROTOCOL_VERSION__", "HTTP/1.0");
		}
		MessageContext outMsgCtx = new MessageContext();
		Options opts = outMsgCtx.getOptions();
		opts.setTo(new EndpointReference(this.getEndpoint()));
		opts.setAction("urn:" + action);
		String result = null;
		if(action.equals("search")) {
			outMsgCtx.setEnvelope(this.creatSOAPEnvelope(this.getNamespace(), bean, action));
			operationClient.addMessageContext(outMsgCtx);
			operationClient.execute(true);
			MessageContext inMsgtCtx = operationClient.getMessageContext("In");
			final SOAPEnvelope response = inMsgtCtx.getEnvelope();
			Iterator<OMElement> it = response.getBody().getChildrenWithLocalName(action + "Response");
			while (it.hasNext()) {
				OMElement ome = it.next();
				// Escaped "&lt;" is turned back into "<" so an embedded MpegQuery document can be
				// found as markup; other escapes are left as they are.
				result = ome.toString().replaceAll("&lt;", "<");
				// Keeps only the span from the first "<MpegQuery" through the end of the first
				// "</MpegQuery>", dropping the SOAP response wrapper around it.
				if(result.contains("<MpegQuery")) {
					result = result.substring(result.indexOf("<MpegQuery"), (result.indexOf("</MpegQuery>") + "</MpegQuery>".length()));
				} else {
					// If there is no MpegQuery markup, the whole response element is wrapped in an
					// MpegQuery root with mpqfID "-error", so callers still receive MpegQuery
					// markup.
					result = "<MpegQuery mpqfID=\"-error\" xmlns=\"urn:mpeg:mpqf:schema:2008\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2004\" xsi:schemaLocation=\"urn:mpeg:mpqf:schema:2008 mpqfv08.xsd urn:mpeg:mpeg7:schema:2004 M7v2schema.xsd\">" + result + "</MpegQuery>";
				}
			}
		} else if(action.equals("add")) {
			outMsgCtx.setEnvelope(this.creatSOAPEnvelope(this.getNamespace(), bean, action));
			operationClient.addMessageContext(outMsgCtx);
			operationClient.execute(true);
			MessageContext inMsgtCtx = operationClient.getMessageContext("In");
			final SOAPEnvelope response = inMsgtCtx.getEnvelope();
			Iterator<OMElement> it = response.getBody().getChildrenWithLocalName(action + "Response");
			while (it.hasNext()) {
				OMElement ome = it.next();
				result = ome.toString().replaceAll("&lt;", "<");
				// The text "true" anywhere in the serialized element gives "true"; anything else
				// gives "false".
				result = result.contains("true")?"true":"false";
			}
		} else if(action.equals("remove")) {
			outMsgCtx.setEnvelope(this.creatSOAPEnvelope(this.getNamespace(), bean, action));
			operationClient.addMessageContext(outMsgCtx);
			operationClient.execute(true);
			MessageContext inMsgtCtx = operationClient.getMessageContext("In");
			final SOAPEnvelope response = inMsgtCtx.getEnvelope();
			Iterator<OMElement> it = response.getBody().getChildrenWithLocalName(action + "Response");
			while (it.hasNext()) {
				OMElement ome = it.next();
				result = ome.toString().replaceAll("&lt;", "<");
				result = result.contains("true")?"true":"false";
			}
		} else if(action.equals("removeAll")) {
			outMsgCtx.setEnvelope(this.creatSOAPEnvelope(this.getNamespace(), bean, action));
			operationClient.addMessageContext(outMsgCtx);
			operationClient.execute(true);
			MessageContext inMsgtCtx = operationClient.getMessageContext("In");
			final SOAPEnvelope response = inMsgtCtx.getEnvelope();
			Iterator<OMElement> it = response.getBody().getChildrenWithLocalName(action + "Response");
			while (it.hasNext()) {
				OMElement ome = it.next();
				result = ome.toString().replaceAll("&lt;", "<");
				result = result.contains("true")?"true":"false";
			}
		} else {
			throw new RuntimeException("Invalid or undefined webservice action");
		}
		// Runs only when the exchange finished without throwing.
		client.cleanup();
		return result;
	}

	/**
	 * Starts from a default SOAP 1.1 envelope. For search, add and remove, the body holds an outer
	 * "query" element that wraps an inner "query" element carrying the payload. The bean is cast
	 * to QueryBean for search and to CDBean for add and remove, so a bean of the other type throws
	 * ClassCastException.
	 */
	public SOAPEnvelope creatSOAPEnvelope(final String wsns, final CBSEBean bean, final String action) throws Exception{
		SOAPFactory fac = OMAbstractFactory.getSOAP11Factory();
		SOAPEnvelope envelope = fac.getDefaultEnvelope();	
		OMNamespace omNs = fac.createOMNamespace(wsns, "ns1");
		if(action.equals("search")) {
			OMElement method = fac.createOMElement("query", omNs);
			OMElement value1 = fac.createOMElement("query", omNs);
			// The MPQF query text goes in as a single CDATA node, so its markup is sent unescaped.
			OMText omt = fac.createOMText(envelope, ((QueryBean)bean).getMpqfQuery(), XMLStreamReader.CDATA);
			value1.addChild(omt);
			method.addChild(value1);
			envelope.getBody().addChild(method);
		} else if(action.equals("add")) {
			OMElement method = fac.createOMElement("query", omNs);
			OMElement value1 = fac.createOMElement("query", omNs);
			OMText omt = fac.createOMText(envelope, ((CDBean)bean).getMpeg7(), XMLStreamReader.CDATA);
			value1.addChild(omt);
			method.addChild(value1);
			envelope.getBody().addChild(method);
		} else if(action.equals("remove")) {
			OMElement method = fac.createOMElement("query", omNs);
			OMElement value1 = fac.createOMElement("query", omNs);
			OMText omt = fac.createOMText(envelope, ((CDBean)bean).getMpeg7(), XMLStreamReader.CDATA);
			value1.addChild(omt);
			method.addChild(value1);
			envelope.getBody().addChild(method);
		} else if(action.equals("removeAll")) {
			// removeAll sends an empty "deleteAll" element and does not read the bean at all.
			OMElement method = fac.createOMElement("deleteAll", omNs);
			envelope.getBody().addChild(method);
		} else {
			// Checked here too, because this public method can be called directly, not only
			// through action.
			throw new Exception("Invalid or undefined webservice action");
		}
		return envelope;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	public String getNamespace() {
		return namespace;
	}
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
}
