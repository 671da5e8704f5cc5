package eu.dornetix.kmi.cbse.contentdistributor;

import cbse._CBSE;

import eu.dornetix.kmi.cbse.plugin.PEBean;

import java.util.Iterator;
import java.util.Map;

/*
 * This class distributes the content to the proper content distributor.
 */
public class ContentDistributor {
	
	// holds the message data extracted by MPEG7 XML Document
	private CDBean cdb = null;
	
	public ContentDistributor(CDBean c) {
		cdb = c;
	}
		
	/**
	 * The type decides the target: image goes to the content target service, music to the UPF
	 * service, and anything else to the first plugged engine whose type it contains.
	 */
	public boolean distribute() throws Exception {
		ImageContentDistributor icd = null;
		MusicContentDistributor mcd = null;
		PluggedEngineContentDistributor pecd = null;
		boolean result = false;
		
		// IMAGE
		if(cdb.getType().equals("image")) {
			icd = new ImageContentDistributor();
			result = icd.add(cdb.getMpeg7());
		}
		// MUSIC
		else if(cdb.getType().equals("music")) {
			mcd = new MusicContentDistributor();
			result = mcd.add(cdb.getMediaId(), cdb.getSignatureByteArray());
		}
		// to add or remove a signature calls only one web service request
		else {
			pecd = getPEType(cdb.getType());
			result = pecd.add(cdb);
		}
		return result;
	}

	public boolean remove() throws Exception {
		ImageContentDistributor icd = null;
		MusicContentDistributor mcd = null;
		PluggedEngineContentDistributor pecd = null;
		boolean result = false;
		
		// IMAGE
		if(cdb.getType().equals("image")) {
			icd = new ImageContentDistributor();
			result = icd.remove(cdb.getMpeg7());
		}
		// MUSIC
		else if(cdb.getType().equals("music")) {
			mcd = new MusicContentDistributor();
			result = mcd.remove(cdb.getMediaId());
		}
		// to add or remove a signature calls only one web service request
		else {
			pecd = getPEType(cdb.getType());
			result = pecd.remove(cdb);
		}
		return result;
	}

	public boolean removeAll() throws Exception {
		ImageContentDistributor icd = null;
		MusicContentDistributor mcd = null;
		PluggedEngineContentDistributor pecd = null;
		boolean result = false;
		
		// IMAGE
		if(cdb.getType().equals("image")) {
			icd = new ImageContentDistributor();
			result = icd.removeAll(cdb.getMpeg7());
		}
		// MUSIC
		else if(cdb.getType().equals("music")) {
			mcd = new MusicContentDistributor();
			result = mcd.removeAll();
		}
		// plugged engines: a single web service request
		else {
			pecd = getPEType(cdb.getType());
			result = pecd.removeAll();
		}
		return result;
	}
	
	/**
	 * Picks the first plugged engine whose type is a substring of the given type. HashMap order is
	 * unspecified, so when several match the choice is arbitrary. Throws if the engine map is null
	 * or nothing matches.
	 */
	private PluggedEngineContentDistributor getPEType(String type) throws Exception {
		// getting the iterator of the hash map. The hash map holds
		// the loaded plugged engines.
		Iterator<Map.Entry<String, PEBean>> it1 = _CBSE.getPluggedEngines().entrySet().iterator();
		while(it1.hasNext()) {
			Map.Entry<String, PEBean> mp = it1.next();
			PEBean pb = mp.getValue();
			if(type.contains(pb.getType())) {
				return new PluggedEngineContentDistributor(pb.getWsEndPoint(), pb.getWsNamespace());
			}
		}
		throw new Exception("Empty content type in Contentdistributor");
	}
	
}
