/*
 * Sends an MPQF query to the music similarity search service through a stub built once per client
 * from the configured endpoint; search returns the MPQF result text, or null after printing any
 * failure.
 */
package eu.dornetix.kmi.cbse.wsclients.music;

import cbse._CBSE;

import eu.dornetix.kmi.upfwsdl.CBSearchServiceStub;

public final class UPFMusicSimilaritySearchWSClient {

	private CBSearchServiceStub stub = null;
	
	public UPFMusicSimilaritySearchWSClient() throws Exception {
		stub = new CBSearchServiceStub(_CBSE.getUpfEndPoint());
	}

	public String search(String query) {
		String result = null;
		try {
			CBSearchServiceStub.Search req = new CBSearchServiceStub.Search();
			req.setMpqf(query);
			CBSearchServiceStub.SearchResponse res = stub.Search(req);
			result = res.getMpqfResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
