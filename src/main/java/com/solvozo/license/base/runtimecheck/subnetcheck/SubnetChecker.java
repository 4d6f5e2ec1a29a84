/*
 * Joins a server URL and an address into an identity, pairs it with a machine id, starts a
 * MulticastListener on a selected port and sends the pair there through PacketSender. The listener
 * sets the shared CheckFlag when a packet carries the same identity with another id. isValid
 * returns that flag, and getKey appends the id the listener saw.
 */
package com.solvozo.license.base.runtimecheck.subnetcheck;

import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * Announces this instance on the network via UDP and listens for other instances
 * that announce the same identity with a different machine id.
 *
 */
public class SubnetChecker implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final Random random;
	private static final int primaryPort;
	private static final int secondaryPort;
	static {
		random = new Random();
		String port = xorDecode(toXorChars(""));
		// An empty decoded value yields port 0 rather than a NumberFormatException.
		primaryPort = port.length() == 0 ? 0 : Integer.parseInt(port);
		port = xorDecode(toXorChars(""));
		secondaryPort = port.length() == 0 ? 0 : Integer.parseInt(port);
	}
	
	
	private final String identity;	
	private final String machineId;
	private final boolean randomMode;
	private final CheckFlag state;
	private final MulticastListener listener;	
	
	
	private static final String[] decodedStrings = { xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};
	
	private SubnetChecker(String serverURL, String IMAddress, boolean RTSNF) {
		identity = combine(serverURL, IMAddress);
		machineId = generateId(RTSNF);
		randomMode = RTSNF;
		state = new CheckFlag();
		// The listener starts before the first announcement, so an immediate reply can already be
		// received.
		listener = new MulticastListener(selectPort(),identity,machineId,state);
		listener.start();
		announce();
	}
	
	public static SubnetChecker create(String serverURL, String IMAddress,boolean RTSNF) {
		SubnetChecker subnetChecker = new SubnetChecker(serverURL, IMAddress, RTSNF);
		subnetChecker.announce();
		return subnetChecker;
	}

	public void announce() {
		PacketSender.sendPacket(selectPort(),identity,machineId);
	}

	public boolean isValid() {		
		return state.getFlag();
	}

	public String getKey() {
		int count = PacketSender.count;
		// Before the listener has seen another id, getLastMessage is null and the key contains the
		// text null.
		String key = identity + decodedStrings[2] + listener.getLastMessage() + "";
		// With the global flag set, each call adds one to PacketSender.count, which moves later
		// port choices and listener checks off the zero-count path.
		if (RuntimeCheckFlag.flag) {
			count++;
			PacketSender.count = count;
		}
		return key;
	}

	private int selectPort() {
		// While count is zero, random mode picks primaryPort and the other mode picks
		// secondaryPort; after that the port is 1 or 0.
		int port = isRandom()?1:0;
		if(0 == PacketSender.count) {
			port = port != 0?primaryPort:secondaryPort;
		}
		return port;	
	}
	
	
	private boolean isRandom() {
		return randomMode;
	}

	private String combine(String serverURL,String IMAdress ) {
		
		return serverURL + IMAdress;
	}
	

	private static String generateId(boolean RTSNF) {
		// Random mode gives a new id per instance; otherwise the id joins a system property with
		// the local host name, keeping the fallback in decodedStrings[1] if the lookup fails.
		if( RTSNF ) {
			return String.valueOf(random.nextLong());
		} else  {
			String userName = System.getProperty(decodedStrings[0]);
			String hostName = decodedStrings[1];
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) { }			
			return new StringBuilder(String.valueOf(userName)).append("").append(hostName).toString();
		}
	}	
	
	/**
	 * Only one-character input gets an extra XOR with 22 before xorDecode.
	 */
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 22;
		}
		return chars;
	}
	
	private static String xorDecode(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 40;
				break;
			case 1: 
				chars[i] ^= 71;
				break;
			case 2: 
				chars[i] ^= 21; 
				break;
			case 3: 
				chars[i] ^= 86;
				break;
			default: 
				chars[i] ^= 22;
				break;
			}
		}				
		return new String(chars).intern();
	}
}
