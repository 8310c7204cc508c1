/*
 * Reads one fixed document and checks first-element against last-element lookups, the text, flag,
 * number and hex conversions, and what missing, empty, mixed or malformed values give.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class XmlValuesTest {
	
	private static Element parse(String xml) throws Exception { return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement(); }
	
	/**
	 * Two n elements tell first from last; big exceeds the int range; bad is not numeric; x holds
	 * hex in mixed case.
	 */
	private static final String XML = "<r><n>1</n><n>42</n><x>0aFf</x><big>9000000000</big><bad>x1</bad><empty/><mixed>a<b/>c</mixed></r>";
	
	@Test
	void firstElement() throws Exception {
		Element r = parse(XML);
		assertEquals("1", XmlValues.getElementText(r, "n"));
		assertEquals("1", XmlValues.getElementString(r, "n"));
		assertTrue(XmlValues.getElementFlag(r, "n"));
		assertEquals(1, XmlValues.getElementInt(r, "n"));
		assertEquals(1, XmlValues.getElementIntOrDefault(r, "n"));
		assertEquals(9000000000L, XmlValues.getElementLongOrDefault(r, "big"));
	}
	
	@Test
	void lastElement() throws Exception {
		Element r = parse(XML);
		assertEquals("42", XmlValues.getLastElementText(r, "n"));
		assertEquals("42", XmlValues.getElementValue(r, "n"));
		// The flag is true only for the text "1", so "42" reads false.
		assertFalse(XmlValues.getLastElementFlag(r, "n"));
		assertEquals(42, XmlValues.getLastElementIntOr(r, "n"));
		// "0aFf" decodes in pairs in either case: 0a is 10, and Ff is 0xff, which is -1 as a
		// signed byte.
		assertArrayEquals(new byte[] { 0x0a, (byte)0xff }, XmlValues.getLastElementBytes(r, "x"));
	}
	
	@Test
	void missingEmptyOrMixedElementGivesEmptyText() throws Exception {
		Element r = parse(XML);
		// A missing tag and a self-closed one both give empty text, zero and no bytes.
		for (String tag : new String[] { "none", "empty" }) {
			assertEquals("", XmlValues.getElementText(r, tag));
			assertEquals("", XmlValues.getLastElementText(r, tag));
			assertEquals(0, XmlValues.getElementIntOrDefault(r, tag));
			assertArrayEquals(new byte[0], XmlValues.getLastElementBytes(r, tag));
		}
		// For a, then child b, then c, the first-element reader gives the leading a, but the
		// last-element reader gives empty text.
		assertEquals("a", XmlValues.getElementText(r, "mixed"));
		assertEquals("", XmlValues.getLastElementText(r, "mixed"));
	}
	
	@Test
	void parsing() throws Exception {
		assertTrue(XmlValues.parseFlag("1"));
		assertFalse(XmlValues.parseFlag("true"));
		assertEquals(7, XmlValues.parseIntOr("7", 5));
		assertEquals(5, XmlValues.parseIntOr("x1", 5));
		assertEquals(-3L, XmlValues.parseLongOr("-3", 5));
		assertEquals(5L, XmlValues.parseLongOr("", 5));
		// On bad, the long reader falls back to 0, but the int reader throws.
		assertEquals(0, XmlValues.getElementLongOrDefault(parse(XML), "bad"));
		assertThrows(NumberFormatException.class, () -> XmlValues.getElementInt(parse(XML), "bad"));
		assertArrayEquals(new byte[] { (byte)0xab, (byte)0xcd, 0x01 }, XmlValues.decodeBytes("abCD01"));
		assertArrayEquals(new byte[0], XmlValues.decodeBytes(""));
	}
}
