/*
 * Runs a content based search from end to end. CBSQueryUnmarshaller splits the MPQF query into one
 * QueryBean per service, QueryProcessor gathers the result sets into a queue, and FusionController
 * merges them into one string. Both overloads follow the same steps and differ only in taking the
 * query as a string or as a file. Any exception is logged and an empty string is returned.
 */
package eu.dornetix.kmi.cbse.lookup;

import eu.dornetix.kmi.cbse.fusion.FusionController;
import eu.dornetix.kmi.cbse.logger.Logger;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Purpose:
 * Serves content based search requests. 
 * 
 * Usage:
 * Method.
 */
public final class ContentBasedSearch {

	/**
	 * Returns the fused result, or an empty string if splitting, querying or fusion throws; the
	 * error is logged with the query text.
	 */
	public String contentBasedSearch( String mpqf ) {
		ConcurrentLinkedQueue<String> resultSets = new ConcurrentLinkedQueue<String>();
		CBSQueryUnmarshaller qu = null;
		QueryBean[] qb = null;
		QueryProcessor qp = null;
		String finalResult = "";
		FusionController fc = null;
		try {
			qu = new CBSQueryUnmarshaller();
			qb = qu.init( mpqf );
			qp = new QueryProcessor( qb, resultSets );
			// The timer starts after the query is split, so the printed time covers only querying
			// and fusion.
			long start = System.currentTimeMillis();
			resultSets = qp.getAllResultSets();
			fc = new FusionController( resultSets.toArray( new String[resultSets.size()] ) );
			finalResult = fc.callFusion();
			System.out.println( "CBSE EXCECUTION TIME ==== " + (System.currentTimeMillis() - start) + "ms" );
			System.out.println( "RESULT SET SIZE ==" + resultSets.size() );
			resultSets = null;
			qu = null;
			qb = null;
			qp = null;
		} catch( Exception e ) {
			Logger.logCBSEError( e, mpqf, "ContentBasedSearch" );
			resultSets = null;
			qu = null;
			qb = null;
			qp = null;
		} finally {
			resultSets = null;
			qu = null;
			qb = null;
			qp = null;
		}
		return finalResult;
	}

	public String contentBasedSearch( File mpqf ) {
		ConcurrentLinkedQueue<String> resultSets = new ConcurrentLinkedQueue<String>();
		CBSQueryUnmarshaller qu = null;
		QueryBean[] qb = null;
		QueryProcessor qp = null;
		String finalResult = "";
		FusionController fc = null;
		try {
			qu = new CBSQueryUnmarshaller();
			qb = qu.init( mpqf );
			qp = new QueryProcessor( qb, resultSets );
			long start = System.currentTimeMillis();
			resultSets = qp.getAllResultSets();
			fc = new FusionController( resultSets.toArray( new String[resultSets.size()] ) );
			finalResult = fc.callFusion();
			System.out.println( "CBSE EXCECUTION TIME ==== " + (System.currentTimeMillis() - start) + "ms" );
			System.out.println( "RESULT SET SIZE ==" + resultSets.size() );
			resultSets = null;
			qu = null;
			qb = null;
			qp = null;
		} catch( Exception e ) {
			// Logged with a null query, since only the file is at hand, and under a different
			// origin name than the string overload uses.
			Logger.logCBSEError( e, null, "ContentBasedSearchWS" );
			resultSets = null;
			qu = null;
			qb = null;
			qp = null;
		} finally {
			resultSets = null;
			qu = null;
			qb = null;
			qp = null;
		}
		return finalResult;
	}
}
