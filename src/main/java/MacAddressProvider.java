/*
 * Produces a six-byte machine identifier and a text form of it, cached in static fields after the
 * first call. getMacAddress tries sources in a fixed order: the hardware address of the interface
 * bound to the local host address, then bytes kept in a file whose path comes from an environment
 * variable plus a suffix, then six zero bytes. When that file is missing or unreadable, six random
 * bytes are created, written to it, and returned, so later runs read the same value back. All path
 * and format text comes from strings, which the static initializer fills before any method runs.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Random;

public class MacAddressProvider
{
    private static final String[] strings;
    private static byte[] macAddress;
    private static String macAddressText;
    
    /**
     * Synchronized so concurrent first calls agree on one cached array; each null check runs the
     * next source only if every earlier one failed. The array itself is returned, not a copy, so
     * callers share it.
     */
    public static synchronized byte[] getMacAddress() {
        if (MacAddressProvider.macAddress == null) {
            MacAddressProvider.macAddress = readHardwareAddress();
        }
        if (MacAddressProvider.macAddress == null) {
            MacAddressProvider.macAddress = loadOrCreateAddress();
        }
        if (MacAddressProvider.macAddress == null) {
            MacAddressProvider.macAddress = new byte[6];
        }
        return MacAddressProvider.macAddress;
    }
    
    /**
     * Each byte goes through the strings[2] pattern, joined by '-' with none after the last byte.
     * The capacity of 17 is only an initial size, and the builder grows if the pieces are longer.
     */
    public static synchronized String getMacAddressText() {
        if (MacAddressProvider.macAddressText == null) {
            final byte[] macAddress = getMacAddress();
            final StringBuilder sb = new StringBuilder(17);
            for (int i = 0; i < macAddress.length; ++i) {
                sb.append(String.format(MacAddressProvider.strings[2], macAddress[i]));
                if (i < macAddress.length - 1) {
                    sb.append('-');
                }
            }
            MacAddressProvider.macAddressText = sb.toString();
        }
        return MacAddressProvider.macAddressText;
    }
    
    // Decodes the XOR-masked string constants.
    static {
        // The same decoding loop runs once for each of the three entries, and the order of the
        // entries matters: index 0 is the path suffix, 1 is the environment variable name and 2 is
        // the byte format.
        final String[] array = new String[3];
        String string = "";
        final char[] charArray = string.toCharArray();
        for (int length = charArray.length, j = 0; j < length; ++j) {
            charArray[j] = (char)(charArray[j] ^ ((j % 5 != 0) ? ((j % 5 == 1) ? 'O' : ((j % 5 == 2) ? '=' : ((j % 5 != 3) ? '1' : 'O'))) : '+'));
        }
        final String intern = new String(charArray).intern();
        array[0] = intern;
        string = "";
        final char[] charArray2 = string.toCharArray();
        for (int length2 = charArray2.length, i4 = 0; i4 < length2; ++i4) {
            charArray2[i4] = (char)(charArray2[i4] ^ ((i4 % 5 != 0) ? ((i4 % 5 == 1) ? 'O' : ((i4 % 5 == 2) ? '=' : ((i4 % 5 != 3) ? '1' : 'O'))) : '+'));
        }
        final String intern2 = new String(charArray2).intern();
        array[1] = intern2;
        string = "";
        final char[] charArray3 = string.toCharArray();
        for (int length3 = charArray3.length, i7 = 0; i7 < length3; ++i7) {
            charArray3[i7] = (char)(charArray3[i7] ^ ((i7 % 5 != 0) ? ((i7 % 5 == 1) ? 'O' : ((i7 % 5 == 2) ? '=' : ((i7 % 5 != 3) ? '1' : 'O'))) : '+'));
        }
        final String intern3 = new String(charArray3).intern();
        array[2] = intern3;
        strings = array;
    }
    
    /**
     * Any exception, including a NullPointerException when no interface owns the local address,
     * leaves the result null. A null from getHardwareAddress, such as for a loopback interface,
     * also passes through, so the caller moves on to the file.
     */
    private static byte[] readHardwareAddress() {
        byte[] hardwareAddress = null;
        try {
            hardwareAddress = NetworkInterface.getByInetAddress(InetAddress.getLocalHost()).getHardwareAddress();
        }
        catch (Exception ex) {}
        return hardwareAddress;
    }
    
    private static byte[] writeRandomAddress() {
        final Random random = new Random();
        final byte[] array = new byte[6];
        // Fills from the last index down. Because nextInt() % 255 keeps the sign, each value lies
        // in -254..254 before the cast to byte.
        int i = array.length;
        while (i-- > 0) {
            array[i] = (byte)(random.nextInt() % 255);
        }
        final StringBuilder storagePath = getStoragePath();
        if (storagePath == null) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        // A failed write is ignored and the random bytes are still returned. The next run then
        // regenerates a value, because the file may be absent.
        try {
            fileOutputStream = new FileOutputStream(storagePath.toString());
            fileOutputStream.write(array, 0, array.length);
            fileOutputStream.flush();
        }
        catch (IOException ex) {}
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException ex2) {}
            }
        }
        return array;
    }
    
    private static byte[] loadOrCreateAddress() {
        final StringBuilder storagePath = getStoragePath();
        if (storagePath == null) {
            return null;
        }
        final File file = new File(storagePath.toString());
        byte[] address;
        // An unreadable existing file is overwritten with a new random value rather than left as
        // is.
        if (!file.exists()) {
            address = writeRandomAddress();
        }
        else {
            if (file.canRead()) {
                address = readFileBytes(file);
            }
            else {
                address = writeRandomAddress();
            }
        }
        return address;
    }
    
    private static byte[] readFileBytes(final File file) {
        FileInputStream fileInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            dataInputStream = new DataInputStream(fileInputStream);
            // The array is sized to the whole file, so the result has as many bytes as the file
            // holds, which need not be six.
            final byte[] array = new byte[(int)file.length()];
            dataInputStream.readFully(array);
            return array;
        }
        catch (IOException ex) {}
        finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                }
                catch (IOException ex3) {}
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException ex4) {}
            }
        }
        return null;
    }
    
    private static StringBuilder getStoragePath() {
        final StringBuilder sb = new StringBuilder();
        // The path is the environment value followed by the strings[0] suffix.
        sb.append(System.getenv(MacAddressProvider.strings[1])).append(MacAddressProvider.strings[0]);
        return sb;
    }
}
