package com.valdelio.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkHelper {

	public static String getLocalIpAddress() {
		String res = "";
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); res.equals("") && en.hasMoreElements();) {
		        NetworkInterface intf = (NetworkInterface) en.nextElement();
		        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
		            InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
		            if (!inetAddress.isLoopbackAddress() && inetAddress.isSiteLocalAddress()) {
						res = inetAddress.getHostAddress();
						if (res.equals("127.0.0.1"))
							res = "";
						else
							break;
					}
		        }
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return res == "" ? "127.0.0.1" : res;
	}
	
	private ConnectivityManager connectivityManager = null;
	private WifiManager wifiManager = null;
	private WifiInfo wifiInfo = null;
	
	public NetworkHelper(Context context) {
		// The Context must supply both services, because getConnectionInfo is called at once.
		connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
	}
}
