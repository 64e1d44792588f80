/*
 * Reads two facts about the device's network. The first is its first non-loopback IPv4 address,
 * found by walking the Java NetworkInterface list. The second is its primary DNS server, read from
 * the Android system property net.dns1 through a getprop child process. Both methods catch their
 * I/O exceptions instead of throwing, and return an empty string or null instead.
 */
package tv.danmaku.ijk.media.util.netspeedutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetWorkUtil {
    /**
     * 获取local ipV4
     * @return return ip string or ""
     */
    public static String getIpaddr() {
        Enumeration<NetworkInterface> interfaces;
        String ipaddr = "";

        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while(inetAddresses.hasMoreElements()) {
                    InetAddress inetAddres = inetAddresses.nextElement();
                    if (!inetAddres.isLoopbackAddress() && inetAddres instanceof Inet4Address) {
                        ipaddr = inetAddres.getHostAddress(); //ipv4
                        return ipaddr;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached only when no address qualified or the lookup threw, so the empty string is
        // returned.
        return ipaddr;
    }

    public static String getLocalDNS(){
        Process process = null;
        BufferedReader is = null;
        String dns = null;
        long starttime=System.currentTimeMillis();
        try {
            process = Runtime.getRuntime().exec("getprop net.dns1");
            is = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first output line is kept. readLine gives null if the command printed
            // nothing, and that null is what the method returns.
            dns=is.readLine();
            long times=System.currentTimeMillis()-starttime;
        }catch (IOException e){

        } finally{
            // Cleanup runs on both success and failure, and destroying the process ends the child
            // if it is still running.
            if(is!= null){
                try {
                    is.close();
                } catch (IOException e) {
                } catch (NullPointerException e) {}
            }
            if(process!=null){
                process.destroy();
            }
        }
        // Null whenever starting the command or reading its output threw an IOException.
        return dns;
    }
}
