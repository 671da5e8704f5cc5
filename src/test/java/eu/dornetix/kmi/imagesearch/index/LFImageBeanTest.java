package eu.dornetix.kmi.imagesearch.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LFImageBeanTest {

	@Test
	public void parsesTheFeatureVectorAndItsDistanceToTheOrigin() {
		LFImageBean b = new LFImageBean("img1.jpg", "gabor", "3 4");
		assertArrayEquals(new float[] { 3f, 4f }, b.getLfFloatValue(), 0f);
		assertEquals(5f, b.getLfODistance(), 1e-6f);
	}
}
