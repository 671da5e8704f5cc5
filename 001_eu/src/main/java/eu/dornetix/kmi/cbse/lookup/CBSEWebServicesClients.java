/*
 * Declares the client calls for the content based search services, each taking one string argument
 * or a query bean and returning a string result, with any failure thrown as Exception.
 */
package eu.dornetix.kmi.cbse.lookup;

import eu.dornetix.kmi.cbse.plugin.PEBean;

/**
 * Interface for the ContentBasedSearch Web Services.
 */
public interface CBSEWebServicesClients {

	String fingerprintSearchSignatureInline(String fingerprint) throws Exception;

	String imageSearchFeature(String feature) throws Exception;

	String musicSearchSignatureInlineSubset(String signature) throws Exception;

	String musicSearchSignature(String signature) throws Exception;

	String fingerprintSearchMedia(String mediaURL) throws Exception;

	String fingerprintSearchSignatureFile(String signFile) throws Exception;

	String fingerprintSearchId(String mediaURL) throws Exception;

	String imageSearchMediaId(String url) throws Exception;

	String musicSearchMediaId(String url) throws Exception;

	/**
	 * The only call that takes a QueryBean together with a PEBean instead of a single string.
	 */
	String pluggedSearchEngine(QueryBean query, PEBean bean) throws Exception;
}
