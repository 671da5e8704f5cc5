/*
 * Loads name plus ".properties" through this class's class loader into a fresh Properties object.
 * It throws when the resource is absent and closes the stream even when load fails.
 */
package eu.dornetix.kmi.imagesearch.index;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings file name.properties from the classpath.
 */
public final class PropertiesReader {

	public Properties loadParams(String name) throws Exception {
		Properties prop = new Properties();
		InputStream in = PropertiesReader.class.getClassLoader().getResourceAsStream(name + ".properties");
		if (in == null)
			throw new Exception("Missing settings file " + name + ".properties on the classpath");
		try {
			prop.load(in);
		} finally {
			in.close();
		}
		return prop;
	}
}
