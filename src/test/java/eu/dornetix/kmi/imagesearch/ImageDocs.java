package eu.dornetix.kmi.imagesearch;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Scanner;

/**
 * Test documents and database set-up for the image engine: MPEG-7 image descriptions made from
 * ADDTest's document, MPQF queries by features, by id and within a subset.
 */
public final class ImageDocs {

	/**
	 * Tests append &currentSchema=name to work in their own schema.
	 */
	public static final String PG_URL = "jdbc:postgresql://127.0.0.1:5432/test?user=postgres";
	public static final String[] HREFS = { "urn:x-mpeg-7-dornetix:cs:FeatureCS:image:kmi:gabor-6-4",
			"urn:x-mpeg-7-dornetix:cs:FeatureCS:image:kmi:margcielab_lin-2+2+2-M-G:T3x3",
			"urn:x-mpeg-7-dornetix:cs:FeatureCS:image:kmi:margtamuraS-2-A:T3x3" };

	/** ADDTest's MPEG-7 2001 description with the given media id and the same vector for all three features. */
	public static String mpeg7(String id, String vector) {
		return mpeg7(id, vector, "kmi image annotation");
	}

	public static String mpeg7(String id, String vector, String criteria) {
		// dim counts the space-separated values, so "1 2" gives 2.
		String dim = String.valueOf(vector.split(" ").length);
		// Only the first MediaUri is replaced, but every element with mpeg7:dim gets the vector
		// and its dim, then the criteria text is swapped.
		return ADDTest.getQuery().replaceFirst("<MediaUri>[^<]*</MediaUri>", "<MediaUri>" + id + "</MediaUri>")
				.replaceAll("mpeg7:dim=\"\\d+\">[^<]*<", "mpeg7:dim=\"" + dim + "\">" + vector + "<")
				.replace("kmi image annotation", criteria);
	}

	/** An MPEG-7 2001 description of a signature: its media id, the bytes as base64 in a RelatedMaterial, the criteria. */
	public static String signatureDoc(String id, byte[] signature, String criteria) {
		return "<Mpeg7 xmlns=\"urn:mpeg:mpeg7:schema:2001\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<Description xsi:type=\"ContentEntityType\"><MultimediaContent xsi:type=\"AudioVisualType\"><AudioVisual>"
				+ "<MediaLocator><MediaUri>" + id + "</MediaUri></MediaLocator><CreationInformation><RelatedMaterial><MediaLocator>"
				+ java.util.Base64.getEncoder().encodeToString(signature) + "</MediaLocator></RelatedMaterial></CreationInformation>"
				+ "<MediaSourceDecomposition criteria=\"" + criteria + "\"/></AudioVisual></MultimediaContent></Description></Mpeg7>";
	}

	/** MPEG-7 2004 content with one AttributeValuePair, as a QueryByDescription carries it. */
	static String description(String href, String vector) {
		return "<mpeg7:Mpeg7><mpeg7:DescriptionUnit xsi:type=\"mpeg7:AudioVisualType\"><mpeg7:AudioVisual>"
				+ "<mpeg7:StructuralUnit href=\"urn:x-mpeg-7-dornetix:cs:AudioVisualSegmentationCS:root\"/>"
				+ "<mpeg7:MediaSourceDecomposition criteria=\"kmi image annotation\"><mpeg7:StillRegion>"
				+ "<mpeg7:StructuralUnit href=\"urn:x-mpeg-7-dornetix:cs:SegmentationCS:image\"/><mpeg7:Semantic><mpeg7:Label/>"
				+ "<mpeg7:SemanticBase xsi:type=\"mpeg7:SemanticStateType\"><mpeg7:Label/><mpeg7:AttributeValuePair>"
				+ "<mpeg7:Attribute href=\"" + href + "\"/><mpeg7:FloatMatrixValue mpeg7:dim=\"" + vector.split(" ").length
				+ "\">" + vector + "</mpeg7:FloatMatrixValue></mpeg7:AttributeValuePair></mpeg7:SemanticBase>"
				+ "</mpeg7:Semantic></mpeg7:StillRegion></mpeg7:MediaSourceDecomposition></mpeg7:AudioVisual>"
				+ "</mpeg7:DescriptionUnit></mpeg7:Mpeg7>";
	}

	public static String byDescription(String href, String vector) {
		// The href picks which feature the vector belongs to.
		return "<Condition xsi:type=\"QueryByDescription\" preferenceValue=\"1\" thresholdValue=\"0\">"
				+ "<DescriptionResource resourceID=\"d\"><AnyDescription>" + description(href, vector)
				+ "</AnyDescription></DescriptionResource></Condition>";
	}

	public static String byMedia(String id) {
		return "<Condition xsi:type=\"QueryByMedia\" preferenceValue=\"1\" thresholdValue=\"0\">"
				+ "<MediaResource resourceID=\"r\"><MediaResource>" + id + "</MediaResource></MediaResource></Condition>";
	}

	public static String subset(String... ids) {
		StringBuilder sb = new StringBuilder("<QFDeclaration>");
		for (String id : ids)
			sb.append("<Resource xsi:type=\"MediaResourceType\" resourceID=\"s\"><MediaResource>").append(id)
					.append("</MediaResource></Resource>");
		return sb.append("</QFDeclaration>").toString();
	}

	/** An MPQF query: optional QFDeclaration, one target media type a condition, an AND of the conditions, the ServiceIDs. */
	public static String query(String mpqfID, String qfDeclaration, String[] conditions, String... services) {
		// One TargetMediaType is written per condition. maxItemCount="10" is written literally so
		// DispatcherTest can replace it to make an invalid file.
		StringBuilder sb = new StringBuilder("<MpegQuery mpqfID=\"" + mpqfID + "\" xmlns=\"urn:mpeg:mpqf:schema:2008\""
				+ " xmlns:mpeg7=\"urn:mpeg:mpeg7:schema:2004\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><Query><Input>");
		sb.append(qfDeclaration).append("<OutputDescription maxItemCount=\"10\"/><QueryCondition>");
		for (int i = 0; i < conditions.length; i++)
			sb.append("<TargetMediaType>image/jpeg</TargetMediaType>");
		sb.append("<Condition xsi:type=\"AND\">");
		for (String c : conditions)
			sb.append(c);
		sb.append("</Condition></QueryCondition>");
		// ServiceSelection is written only when services are given, so an empty list yields a
		// query without it.
		if (services.length > 0) {
			sb.append("<ServiceSelection>");
			for (String s : services)
				sb.append("<ServiceID>").append(s).append("</ServiceID>");
			sb.append("</ServiceSelection>");
		}
		return sb.append("</Input></Query></MpegQuery>").toString();
	}

	/** A query by the three features, each with the given vector. */
	public static String featureQuery(String mpqfID, String vector) {
		return query(mpqfID, "", new String[] { byDescription(HREFS[0], vector), byDescription(HREFS[1], vector),
				byDescription(HREFS[2], vector) });
	}

	/** Drops and re-creates the PostgreSQL schema with the lfImage table as shipped. */
	public static void recreatePostgres(String schema) throws Exception {
		try (Connection c = DriverManager.getConnection(PG_URL); Statement s = c.createStatement()) {
			// CASCADE drops the table with the schema, so each call starts empty. The schema name
			// goes into the SQL unquoted, so it must be a plain identifier.
			s.execute("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
			s.execute("CREATE SCHEMA " + schema);
			// search_path makes the script's unqualified table land in the new schema.
			s.execute("SET search_path TO " + schema);
			s.execute(sql("postgres"));
		}
	}

	/** Creates the lfImage table as shipped in a new in-memory Derby database. */
	public static void createDerby(String url) throws Exception {
		// create=true makes Derby create the database if it does not exist yet.
		try (Connection c = DriverManager.getConnection(url + ";create=true"); Statement s = c.createStatement()) {
			s.execute(sql("derby"));
		}
	}

	static String sql(String dbms) throws Exception {
		try (InputStream in = ImageDocs.class.getResourceAsStream("/sql/lfimage-" + dbms + ".sql")) {
			// \A reads the whole file. Comment lines are removed and every semicolon is dropped,
			// so the script must hold a single statement for one execute.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "").replace(";", "");
		}
	}

	/** Rows of lfImage whose image id is like the pattern. */
	public static int count(String url, String idPattern) throws Exception {
		try (Connection c = DriverManager.getConnection(url);
				PreparedStatement s = c.prepareStatement("SELECT count(*) FROM lfImage WHERE lfImageId LIKE ?")) {
			s.setString(1, idPattern);
			ResultSet rs = s.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}
}
