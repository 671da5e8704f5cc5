package eu.dornetix.kmi.cbse.contentdistributor;

import eu.dornetix.kmi.cbse.CBSEBean;

/**
 * Carries the parsed request. Which fields are filled depends on the type: image sets mpeg7, music
 * sets mediaId and signatureByteArray, other types set all three, and test sets none.
 */
public final class CDBean extends CBSEBean {
	
	
	/*
	 * mpeg7 instance with the image represantation data - use only when
	 * you want to add an image signature
	 */
	private String mpeg7 = null;
	
	/*
	 * The media Id of the music signature - used only when adding music signature
	 */
	private String mediaId = null;
	
	/*
	 * The signature in byte format of the music file - used only in music files
	 * (add/remove signature)
	 */
	private byte[] signatureByteArray = null;

	
	public String getMpeg7() {
		return mpeg7;
	}

	public void setMpeg7(String mpeg7) {
		this.mpeg7 = mpeg7;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public byte[] getSignatureByteArray() {
		return signatureByteArray;
	}

	public void setSignatureByteArray(byte[] signatureByteArray) {
		this.signatureByteArray = signatureByteArray;
	}
	
	
}
