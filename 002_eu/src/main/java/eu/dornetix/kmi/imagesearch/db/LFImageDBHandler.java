/*
 * Declares an empty final class, so it cannot be extended and has no members.
 */
package eu.dornetix.kmi.imagesearch.db;

public final class LFImageDBHandler {
	
}
