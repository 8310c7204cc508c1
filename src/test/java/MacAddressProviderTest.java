/*
 * Checks that the MAC address is cached and matches the local host's hardware address when one can
 * be read; otherwise it must be six bytes stored to a file and read back.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class MacAddressProviderTest
{
    // The storage path that the masked constants give as they stand, in the working directory (target/).
    private static final Path STORAGE = Path.of("null");

    /**
     * Uses reflection to clear the provider's static cached address, so the next call must compute
     * or load the address again.
     */
    private static void forgetAddress() throws Exception {
        Field cached = MacAddressProvider.class.getDeclaredField("macAddress");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static byte[] hardwareAddress() {
        try {
            return NetworkInterface.getByInetAddress(InetAddress.getLocalHost()).getHardwareAddress();
        }
        catch (Exception ex) {
            // Null means no hardware address could be read, so the test takes the stored-file
            // path.
            return null;
        }
    }

    @Test
    void addressComesFromTheHardwareOrIsStoredAndReadBack() throws Exception {
        forgetAddress();
        Files.deleteIfExists(STORAGE);
        byte[] address = MacAddressProvider.getMacAddress();
        assertSame(address, MacAddressProvider.getMacAddress());
        byte[] hardware = hardwareAddress();
        if (hardware != null) {
            assertArrayEquals(hardware, address);
            return;
        }
        assertEquals(6, address.length);
        assertArrayEquals(address, Files.readAllBytes(STORAGE));
        // Clearing the cache forces the address to be read from the file written above.
        forgetAddress();
        assertArrayEquals(address, MacAddressProvider.getMacAddress());
    }

    @Test
    void textHasOneGroupPerByte() {
        String text = MacAddressProvider.getMacAddressText();
        // The -1 limit keeps trailing empty groups, so n bytes must give n hyphen-separated
        // groups.
        assertEquals(MacAddressProvider.getMacAddress().length, text.split("-", -1).length);
    }
}
