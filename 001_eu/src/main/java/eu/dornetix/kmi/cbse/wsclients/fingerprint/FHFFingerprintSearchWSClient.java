/*
 * Sends an MPQF query to the fingerprint identification service and returns the MPQF text of its
 * reply. identificationBySignatureMPQF wraps the query in an IdentificationBySignatureMPQF
 * element, builds a ServiceClient from the endpoint's WSDL and sends the request non-blocking with
 * the callback from createCallback. The calling thread then waits in waitFor; onComplete stores
 * the reply in rs and onError stores the exception in error, which the caller returns or rethrows.
 */
package eu.dornetix.kmi.cbse.wsclients.fingerprint;

import cbse._CBSE;

import java.net.URL;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamConstants;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMText;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.async.AsyncResult;
import org.apache.axis2.client.async.Callback;

public final class FHFFingerprintSearchWSClient {
	
	/**
	 * This call's result or error, written from the callback thread.
	 */
	private String rs = null;
	private Exception error = null;
	private EndpointReference targetEPR = new EndpointReference(_CBSE.getFhfEndPoint());
	
	public FHFFingerprintSearchWSClient(){
	}
	
	public String identificationBySignatureMPQF(String query) throws Exception {
		try {
			OMFactory fac = OMAbstractFactory.getOMFactory();
			OMNamespace omNs = fac.createOMNamespace("urn:frh:xproex:types", "urn");
			OMElement parameters = fac.createOMElement("IdentificationBySignatureMPQF", omNs);
	
			OMElement contentID = fac.createOMElement("MPQFDescription", null);
			// CDATA keeps the query's own XML markup as character data of MPQFDescription instead
			// of parsing it into child elements.
			OMText mm = fac.createOMText(query, XMLStreamConstants.CDATA);
			contentID.addChild(mm);
			
			parameters.addChild(contentID);
			
	
			ServiceClient sender = null;
			try {
				// The client is built from the live WSDL, so constructing it needs the service
				// reachable; if this fails, the call fails.
				sender = new ServiceClient(null, new URL(_CBSE.getFhfEndPoint() + "?wsdl"), null, null);
			} catch (AxisFault e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
			
			System.out.println(sender.getAxisService().getNameSpacesMap());
			
			Callback callback = createCallback();
			
			try {
				sender.sendReceiveNonBlocking(new QName("IdentificationBySignatureMPQF"), parameters, callback);
				
			}
			// In a case of error
			catch (AxisFault e) {
				e.printStackTrace();
				throw e;
			}
			
			// Blocks, checking once a second with no time limit, until the callback reports
			// completion.
			waitFor(callback);
			sender.cleanup();
			// A failure reported to onError is rethrown here to the caller instead of returning a
			// result.
			if (error != null)
				throw error;
		} catch (Exception e) {
			throw e;
		}
		return rs;
	}
	
	private Callback createCallback() {
		Callback callback = new Callback() {
			public void onComplete(AsyncResult result) {
				@SuppressWarnings("unused")
                String stringValue = "";
				
				Iterator<OMElement> iterator = result.getResponseEnvelope().getBody().getFirstElement().getChildElements();
				
				stringValue = iterator.next().getText();
				
				
				String tmp=result.getResponseEnvelope().getBody().toString();
				// Takes the text between the first <MPQFDescription> and </MPQFDescription> of the
				// serialised body; the start offset skips the 17 characters of the opening tag, so
				// a body containing <MPQFDescription>abc</MPQFDescription> yields abc.
				tmp=tmp.substring(tmp.indexOf("<MPQFDescription>")+"<MPQFDescription>".length(), tmp.indexOf("</MPQFDescription>"));
				rs=tmp;
				
				System.out.println("    The  GET BODYresult is: " + tmp);
				
			}
			
			
			public void onError(Exception e) {
				System.out.println("The Web Service returns an error message.");
				e.printStackTrace();
				// Recorded for the waiting caller, which rethrows it once waitFor returns.
				error = e;
			}
		};
		return callback;
	}


	/**
	 * Waits till its completed.
	 *
	 * @param callback the callback
	 */
	private static void waitFor(Callback callback) {
		// Waiting...
		while (!callback.isComplete()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
