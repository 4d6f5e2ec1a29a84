package com.solvozo.license.base.runtimecheck.subnetcheck;

import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/*
 * Class to send UDP packets on the net
 */
public class PacketSender implements Serializable{
	
	private static final long serialVersionUID = 1L;	
	public static int count = 0;
	
	private static final String[] decodedStrings = { xorDecode(""), xorDecode("") };
	
	static void sendPacket(int port,String SU, String SM) {
		try {
			// Find the destination address
			InetAddress dest = InetAddress.getByName(decodedStrings[1]);
			// Build the message to send
			String str = SU + "" + SM;
			byte buf[] = str.getBytes(decodedStrings[0]);
			DatagramPacket dp = new DatagramPacket(new byte[] {}, 0, dest, port);
			// Set buffer contents and its total length and send the
			// DatagramPacket object
			dp.setData(buf);
			dp.setLength(buf.length);
			new DatagramSocket().send(dp);
		} catch (Exception e) {
		}
	}

	private static String xorDecode(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 121;
				break;
			case 1:
				chars[i] ^= 37;
				break;
			case 2:
				chars[i] ^= 50;
				break;
			case 3:
				chars[i] ^= 47;
				break;
			default:
				chars[i] ^= 10;
				break;
			}
		}
		return new String(chars).intern();
	}
}
