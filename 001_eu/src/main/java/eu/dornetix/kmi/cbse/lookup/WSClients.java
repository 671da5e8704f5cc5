package eu.dornetix.kmi.cbse.lookup;

import eu.dornetix.kmi.cbse.plugin.PEBean;
import eu.dornetix.kmi.cbse.plugin.PluggedSearchEngineWSClient;
import eu.dornetix.kmi.cbse.wsclients.fingerprint.FHFFingerprintSearchWSClient;
import eu.dornetix.kmi.cbse.wsclients.image.KMIImageSimilaritySearchWSClient;
import eu.dornetix.kmi.cbse.wsclients.music.UPFMusicSimilaritySearchWSClient;

/**
 * Stub class for connecting to external webservices.
 */
public final class WSClients implements CBSEWebServicesClients {
	/**
	 * Since signatures are pretty big in size, most of search engines (e.g. music search engine)
	 * have signatures stored on their owned local resources (disks), so the search requests
	 * don't contain signatures natively. Searching within a signature subset provided in the
	 * request is not supported yet, so this method only returns its own name.
	 */
	public synchronized String musicSearchSignatureInlineSubset(final String bean) throws Exception {
		// No request is sent and the signature subset in bean is ignored; callers get this fixed
		// name back rather than a query result.
		return "musicSearchSignatureInlineSubset";
	}
	/**
	 * Uses the same client call as musicSearchMediaId, so the shape of bean alone tells the
	 * service whether to search by signature or by media id.
	 */
	public synchronized String musicSearchSignature(final String bean) throws Exception {
		// A new client is built on every call, so no connection state carries over between
		// requests; synchronized still lets only one call at a time run on this instance.
		final UPFMusicSimilaritySearchWSClient stub = new UPFMusicSimilaritySearchWSClient();
		return stub.search(bean);
	}
	public synchronized String musicSearchMediaId(final String bean) throws Exception {
		final UPFMusicSimilaritySearchWSClient stub = new UPFMusicSimilaritySearchWSClient();
		return stub.search(bean);
	}
	public synchronized String imageSearchMediaId(final String bean) throws Exception {
		final KMIImageSimilaritySearchWSClient stub = new KMIImageSimilaritySearchWSClient();
		return stub.searchById(bean);
	}
	public synchronized String imageSearchFeature(final String bean) throws Exception {
		final KMIImageSimilaritySearchWSClient stub = new KMIImageSimilaritySearchWSClient();
		return stub.searchByFeatures(bean);
	}
	/**
	 * This and the other fixed-name fingerprint methods send nothing to the remote service; only
	 * the signature-file variant makes a request.
	 */
	public synchronized String fingerprintSearchId(final String bean) throws Exception {
		return "fingerprintSearchId";
	}
	public synchronized String fingerprintSearchMedia(final String bean) throws Exception {
		return "fingerprintSearchMedia";
	}
	public synchronized String fingerprintSearchSignatureFile(final String bean) throws Exception {
		final FHFFingerprintSearchWSClient stub = new FHFFingerprintSearchWSClient();
		return stub.identificationBySignatureMPQF(bean);
	}
	public synchronized String fingerprintSearchSignatureInline(final String bean) throws Exception {
		return "fingerprintSearchSignatureInline";
	}
	/**
	 * The endpoint and namespace come from pb on each call, so one client type serves any plugged
	 * engine; pb must not be null.
	 */
	public synchronized String pluggedSearchEngine(final QueryBean bean, final PEBean pb) throws Exception {
		final PluggedSearchEngineWSClient stub = new PluggedSearchEngineWSClient();
		return stub.search(bean, pb.getWsEndPoint(), pb.getWsNamespace());
	}
}
