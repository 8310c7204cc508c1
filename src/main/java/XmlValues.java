/*
 * Reads typed values from the text of child elements in a DOM tree. Missing elements or text give
 * "" or zero instead of an error, except in parseFlag and getElementInt.
 */
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlValues {
	
	public static int mode = 0;
	
	/**
	 * Only the exact text "1" counts as true, and a null value throws.
	 */
	public static boolean parseFlag(String value) {
		return value.equals("1");
	}
	
	
	/**
	 * Any exception, including null input or out-of-range text, returns the default.
	 */
	public static int parseIntOr(String value, int defaultValue) { try { return Integer.parseInt(value); } catch (Exception e) { return defaultValue; } }
	public static long parseLongOr(String value, int defaultValue) { try { return Long.parseLong(value); } catch (Exception e) { return defaultValue; } }

	public static byte[] decodeBytes(String value) { return HexCodec.decode(value); }
	/**
	 * Takes the first matching element's first child. A missing tag or a childless element causes
	 * a NullPointerException that maps to "". An element child can still give null, because
	 * element nodes have no value.
	 */
	public static String getElementText(Element item, String tag) { try { return item.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue(); } catch (NullPointerException e) { return ""; } }
	public static boolean getElementFlag(Element item, String tag) { return parseFlag(getElementText(item, tag)); }
	public static String getElementString(Element item, String tag) { return getElementText(item, tag); }
	/**
	 * Empty text from a missing tag throws NumberFormatException here.
	 */
	public static int getElementInt(Element item, String tag) throws NumberFormatException { return Integer.parseInt(getElementText(item, tag)); }
	public static int getElementIntOrDefault(Element item, String tag) { return parseIntOr(getElementText(item, tag), 0); }
	public static long getElementLongOrDefault(Element item, String tag) { return parseLongOr(getElementText(item, tag), 0); }
	
	/**
	 * Uses the last matching element and returns "" unless that element has exactly one child
	 * node.
	 */
	public static String getLastElementText(Element item, String tag) { try { NodeList items = item.getElementsByTagName(tag); if (items.getLength() == 0) { return ""; } items = items.item(items.getLength()-1).getChildNodes(); if (items.getLength() != 1) { return ""; } return items.item(0).getNodeValue(); } catch (NullPointerException e) { return ""; } }
	public static boolean getLastElementFlag(Element item, String tag) { return parseFlag(getLastElementText(item, tag)); }
	public static String getElementValue(Element item, String tag) { return getLastElementText(item, tag); }
	public static int getLastElementIntOr(Element item, String tag) { return parseIntOr(getLastElementText(item, tag), 0); }
	public static byte[] getLastElementBytes(Element item, String tag) { return decodeBytes(getLastElementText(item, tag)); }
}
