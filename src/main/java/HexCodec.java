/*
 * Converts a hex string to bytes, two digits per byte, either case.
 */
import java.util.HexFormat;

public class HexCodec {
	
	public static byte[] decode(String value) { return HexFormat.of().parseHex(value); }
}
