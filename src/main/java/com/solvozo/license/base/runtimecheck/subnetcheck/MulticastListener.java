/*
 * Receives datagrams on one port in a daemon thread and looks for a sender with this listener's
 * key but another secret. While PacketSender.count is zero, such a packet triggers a reply through
 * PacketSender, stores the other secret and sets the shared CheckFlag. The run loop checks that
 * flag between receives and ends once it is set.
 */
package com.solvozo.license.base.runtimecheck.subnetcheck;

import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.MulticastSocket;

/**
 * Thread class for catching packets broadcasted by the other 
 * parts of the application on the net and calling back
 *
 */

public class MulticastListener extends Thread implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Datagrams longer than this are cut to this many bytes by receive.
	 */
	private static final int bufferSize = 1000;
	
	private static final String charsetName;
	static {
		charsetName = xorDecode("");
	}
	
	private final String key;
	private final String secret;
	private final int port;
	private final CheckFlag state;
	private String lastMessage;
	/**
	 * Not serialized; run opens it on demand and closeSocket drops it after an error.
	 */
	private transient DatagramSocket socket;
	
	public MulticastListener(int port, String key, String secret,CheckFlag state) {

		int count = PacketSender.count;
		this.port = port;
		this.key = key;
		this.secret = secret;		
		this.state = state;
		this.setDaemon(true);
		// A non-zero count flips the global RuntimeCheckFlag.flag once for each listener built.
		if (0 != count) {
			RuntimeCheckFlag.flag = !RuntimeCheckFlag.flag;
		}
	}

	public String getKey() {
		return key;
	}

	public String getSecret() {
		return secret;
	}

	public int getPort() {
		return port;
	}

	public CheckFlag getCheckFlag() {
		return state;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	private void handleMessage(String message) {

		int count = PacketSender.count;
		int index = message.indexOf("");
		if (index != -1) {
			String key2 = message.substring(0, index);
			String secret2 = message.substring(index + 1);
			int same = getKey().equals(key2) ? 1 : 0;
			// While count is zero, a foreign key is ignored, and so is the same key with the same
			// secret (this instance's own packet); only a matching key with another secret is
			// answered.
			if (0 == count) {
				if(same != 0) {
					same = getSecret().equals(secret2) ? 1 : 0;
				} else return;
			}
			
			if (0 == count) {
				if (same != 0) return;
				// reused as the port of the reply
				same = getPort();			
			}			
			// Replies on this listener's own port with this side's key and secret, then records
			// the other secret for SubnetChecker.getKey.
			PacketSender.sendPacket(same, getKey(),getSecret());
			lastMessage = secret2;
			getCheckFlag().markSet();
		}
	}

	private void closeSocket() {

		
		if(0 == PacketSender.count) {
			if(null == socket) return;
		}		
		
		socket.close();
		socket = null;	
	
	}

	
	
	
	@Override
	public void run() {
		
		int count = PacketSender.count;
		boolean checkState = 0 == count;
		
		while (true) {
			try {
				// An unset flag clears checkState so the socket gets opened; a set flag ends the
				// thread while count is zero.
				if(checkState) {
					if (!getCheckFlag().getFlag()) {
						checkState = false;
						continue;
					}
					if(0 == count) return;
				} else {
					if(0 == count) {
						if (null == socket) {							
							socket = new MulticastSocket(port);
						}
					} else {
						socket = new MulticastSocket(port);
					}
				}
				// Create a DatagramPacket and do a receive
				DatagramPacket pack = new DatagramPacket(new byte[bufferSize], bufferSize);
				socket.receive(pack);
				// Convert the contents to a string
				String msg = new String(pack.getData(), 0,pack.getLength(), charsetName);
				this.handleMessage(msg);
				this.yield();
				checkState = true;
			} catch (IOException ex) {
				// Dropping the socket lets the next pass reopen it after the flag check.
				closeSocket();
				checkState = true;				
			}
		}
	}

	/**
	 * Character i is XORed with one of five constants picked by i % 5, so applying it twice
	 * restores the input.
	 */
	private static String xorDecode(String str) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 52;
				break;
			case 1:
				chars[i] ^= 122;
				break;
			case 2:
				chars[i] ^= 43;
				break;
			case 3:
				chars[i] ^= 85;
				break;
			default:
				chars[i] ^= 99;
				break;
			}
		}
		return new String(chars).intern();
	}
}
