package eu.dornetix.kmi.cbse.contentdistributor;

import cbse._CBSE;

import eu.dornetix.kmi.upfwsdl.CBSearchServiceStub;

import javax.activation.DataHandler;

import org.apache.axiom.attachments.ByteArrayDataSource;

public class MusicContentDistributor {

	/*
	 * UPF Web Service
	 */
	// holds the upf stub for the web service request
	private CBSearchServiceStub stub = null;
	
	/**
	 * Reads the UPF endpoint from _CBSE, so configuration must be loaded before this runs.
	 */
	public MusicContentDistributor() throws Exception {
		stub = new CBSearchServiceStub(_CBSE.getUpfEndPoint());
	}
	
	/*
	 * This method calls the UPF web service in order to add a signature.
	 */
	public boolean add(String id, byte[] signature) throws Exception {
		boolean result = false;
		// the web service request data
		CBSearchServiceStub.AddSignature req;

		try {
			req = new CBSearchServiceStub.AddSignature();
			// create the byte array data source
			DataHandler dataHandler = new DataHandler(new ByteArrayDataSource(signature));
			// setting the request data
			req.setId(id);
			// sets the byte data
			req.setSignature(dataHandler);
			// call the web service
			stub.AddSignature(req);
			result = true;
		}
		catch(Exception e) {
			// if catch an exception here then the web service not return
			// any data but a fault is received and I cannot access them through
			// this structure
			throw new Exception(e);
		}
		return result;
	}
	
	/**
	 * Succeeds whenever the call does not throw; the stack trace is printed before rethrowing.
	 */
	public boolean remove(String id) throws Exception {
		boolean result = false;
		CBSearchServiceStub.RemoveSignature req = null;
		
		try {
			req = new CBSearchServiceStub.RemoveSignature();
			req.setId(id);
			// call the web service
			stub.RemoveSignature(req);
			result = true;
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}
		return result;
	}
	
	public boolean removeAll() throws Exception {
		boolean result = false;
		CBSearchServiceStub.RemoveAll req = null;
		
		try {
			req = new CBSearchServiceStub.RemoveAll();
			stub.RemoveAll(req);
			result = true;
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}
		return result;
	}
}
