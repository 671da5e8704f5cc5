/*
 * Runs ADDTest's main in a separate JVM against a schema of its own, lfimage_load. The test copies
 * LFindex.properties from the test classpath with lf.dburl changed to that schema, writes it to a
 * temporary directory placed first on the child's classpath, and waits for the loaded rows to
 * appear.
 */
package eu.dornetix.kmi.imagesearch;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/** The bulk load driver, run as its users run it, into a database of its own. */
public class ADDTestTest {

	@Test
	public void mainAddsItsDocumentsToTheConfiguredDatabase() throws Exception {
		ImageDocs.recreatePostgres("lfimage_load");
		File conf = Files.createTempDirectory("addtest").toFile();
		Properties p = new Properties();
		p.load(ADDTestTest.class.getResourceAsStream("/LFindex.properties"));
		p.setProperty("lf.dburl", ImageDocs.PG_URL + "&currentSchema=lfimage_load");
		try (FileWriter w = new FileWriter(new File(conf, "LFindex.properties"))) {
			p.store(w, null);
		}
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				conf + File.pathSeparator + System.getProperty("java.class.path"), ADDTest.class.getName())
				.redirectErrorStream(true).redirectOutput(new File(conf, "out.log")).start();
		String db = ImageDocs.PG_URL + "&currentSchema=lfimage_load";
		try {
			// Polls at most 300 times with 100 ms between polls, about 30 seconds, until at least
			// 6 rows match sz_test%.jpg.
			for (int wait = 0; wait < 300 && ImageDocs.count(db, "sz_test%.jpg") < 6; wait++)
				Thread.sleep(100);
		} finally {
			// Kills the child in finally, so the child does not outlive the test whether the wait
			// succeeds or times out.
			run.destroyForcibly();
		}
		assertTrue(ImageDocs.count(db, "sz_test%.jpg") >= 6);
	}
}
