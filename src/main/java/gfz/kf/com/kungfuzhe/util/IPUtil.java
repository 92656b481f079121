/*
 * Walks every network interface and each of its addresses in order, returning the first match and
 * stopping there.
 */
package gfz.kf.com.kungfuzhe.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPUtil {

    /**
     * The device's first IPv4 address that isn't a loopback one, or "" when it has none.
     */
    public static String getNetIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces is printed and falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
