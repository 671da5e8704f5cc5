package eu.dornetix.kmi.cbse.contentdistributor;

import eu.dornetix.kmi.cbse.logger.Logger;

/*
 * This class calls the content distributor in order to distribute the
 * content to the specific media content distributor.
 */
public class ContentDistributorController {

	/**
	 * Never throws: any failure, including null or empty input, is logged and returns false. A
	 * type of "test" (case ignored) returns true without contacting any service.
	 */
	public boolean addSignature(String mpeg7) {
		
		// the mpeg7 xml document of the signature
		String input = mpeg7;
		boolean result = false;
		CDUnmarshaller cdu = null;
		CDBean cdb = null;
		ContentDistributor cd = null;
		
		try {
			// check if input is empty
			if(input.isEmpty())
				throw new Exception("Empty mpeg7 document");
			cdu = new CDUnmarshaller();
			cdb = cdu.init(input);
			// in test mode avoid import the content
			if(!cdb.getType().equalsIgnoreCase("test")) {
				cd = new ContentDistributor(cdb);
				result = cd.distribute();
			}
			else result = true;
		}
		catch(Exception e) {
			Logger.logCBSEError(e, mpeg7, "ContentDistributorController");
			result = false;
		}
		finally {
			cdu = null;
			cdb = null;
			cd = null;
		}
		return result;
	}

	/**
	 * Same contract as addSignature, but removes the signature.
	 */
	public boolean removeSignature(String mpeg7) {
		
		// the mpeg7 xml document of the signature
		String input = mpeg7;
		boolean result = false;
		CDUnmarshaller cdu = null;
		CDBean cdb = null;
		ContentDistributor cd = null;

		try {
			// check if input is empty
			if(input.isEmpty())
				throw new Exception("Empty mpeg7 document");
			cdu = new CDUnmarshaller();
			cdb = cdu.init(input);
			// in test mode avoid import the content
			if(!cdb.getType().equalsIgnoreCase("test")) {
				cd = new ContentDistributor(cdb);
				result = cd.remove();
			}
			else result = true;
		}
		catch(Exception e) {
			Logger.logCBSEError(e, mpeg7, "ContentDistributorController");
			result = false;
		}
		finally {
			cdu = null;
			cdb = null;
			cd = null;
		}
		return result;
	}

	/**
	 * Still parses the whole document only to learn its type, then clears every entry of that
	 * engine.
	 */
	public boolean removeAll(String mpeg7) {
		
		// the mpeg7 xml document of the signature
		String input = mpeg7;
		boolean result = false;
		CDUnmarshaller cdu = null;
		CDBean cdb = null;
		ContentDistributor cd = null;

		try {
			// check if input is empty
			if(input.isEmpty())
				throw new Exception("Empty mpeg7 document");
			cdu = new CDUnmarshaller();
			cdb = cdu.init(input);
			// in test mode avoid import the content
			if(!cdb.getType().equalsIgnoreCase("test")) {
				cd = new ContentDistributor(cdb);
				result = cd.removeAll();
			}
			else result = true;
		}
		catch(Exception e) {
			result = false;
			Logger.logCBSEError(e, mpeg7, "ContentDistributorController");
		}
		finally {
			cdu = null;
			cdb = null;
			cd = null;
		}
		return result;
	}
}
