import java.io.File;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;

// Prints this machine's MAC address, then the first and the last value of a tag of an XML file.
// Usage: java -cp <classes> Example.java <file.xml> <tag>
public class Example {
	
	public static void main(String[] args) throws Exception {
		System.out.println("MAC address: " + MacAddressProvider.getMacAddressText() + " " + Arrays.toString(MacAddressProvider.getMacAddress()));
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[0])).getDocumentElement();
		String tag = args[1];
		System.out.println("first " + tag + ": text=" + XmlValues.getElementText(root, tag) + " flag=" + XmlValues.getElementFlag(root, tag) + " int=" + XmlValues.getElementIntOrDefault(root, tag) + " bytes=" + Arrays.toString(XmlValues.decodeBytes(XmlValues.getElementText(root, tag))));
		System.out.println("last " + tag + ": text=" + XmlValues.getLastElementText(root, tag) + " flag=" + XmlValues.getLastElementFlag(root, tag) + " int=" + XmlValues.getLastElementIntOr(root, tag) + " bytes=" + Arrays.toString(XmlValues.getLastElementBytes(root, tag)));
	}
}
