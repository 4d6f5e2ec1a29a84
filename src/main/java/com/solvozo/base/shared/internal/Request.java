/*
 * Represents a call as a numeric target id, a name and an Anything argument bundle, and moves
 * arrays of such calls through object streams. writeRequests emits a count and then, for each
 * call, the id, the name and the args converted by toObject; readRequests consumes the same order
 * and rewraps any non-Anything args in an Anything. dump and toString render one call as text
 * using keys and a separator taken from the static strings table.
 */
package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Request implements Serializable {
 
	/**
	 * Shared zero-length array for returning no requests without allocating.
	 */
	public static final Request[] REQUEST_EMPTY_ARRAY = new Request[0];

	private int oid;
	private String name;
	private Anything args;
	
	
	public Request(int oid, String name, Anything args) {
		this.oid = oid;
		this.name = name;
		this.args = args;
	}
	
	public String getName() {
		return name;
	}
	
	public int getOid() {
		return oid;
	}
	
	public Anything getArgs() {
		return args;
	}
	
	
	public void dump(OutputStream os) throws IOException {	
		Anything rAny = new Anything();
		rAny.put(strings[1], oid);
		rAny.put(strings[2], name);
		rAny.put(strings[0], (Object) args);
			// The printed text is encoded with the default charset, and a trailing newline puts
			// each dumped request on its own line.
			os.write(rAny.print(true).getBytes());
			os.write('\n');		
	}
	
	
	public static void writeRequests(Request[] requests, IObjectOutputStream oos) throws IOException{
			oos.writeInt(requests.length);
			for (int i = 0; i < requests.length; i++) {
				Request request = requests[i];
				oos.writeInt(request.getOid());
				oos.writeObject(request.getName());
				Object args = request.getArgs();
				// Null args are written as null, and readRequests then wraps that null in a new
				// Anything.
				if (args != null) {
					args = request.getArgs().toObject();
				}
				oos.writeObject(args);
			}

	}
	
	public static Request[] readRequests(IObjectInputStream ois) throws IOException {
			int length = ois.readInt();
			// A negative count is rejected before any element is read.
			if (length < 0) {
				throw new IOException("Invalid request count: " + length);
			}
			List<Request> retVal = new ArrayList<Request>();
			for (int i = 0; i < length; i++) {
				int oid = ois.readInt();
				String name = (String) ois.readObject();
				Object args = ois.readObject();
				if ( !(args instanceof Anything)) {
					args = new Anything(args);
				}
				retVal.add(new Request(oid, name, (Anything) args));
			}
		return retVal.toArray(new Request[retVal.size()]);
	}
	
	@Override
	public String toString() {
		return oid 
		+ strings[3] 
		+ name 
		+ strings[3] 
		+ args;
	}


	private static final String[] strings;
	static {
		strings = new String[] {
			/* [0] */ unscramble(""),
			/* [1] */ unscramble(""),
			/* [2] */ unscramble(""),
			/* [3] */ unscramble(""),
		};
	}

	/** Reverses the XOR scrambling applied to the string constants. */
	private static String unscramble(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles by index modulo 5; for example, index 7 gives 7 % 5 = 2 and so key
			// 106.
			switch (i % 5) {
				case 0:
					key = 45;
					break;
				case 1:
					key = 92;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 38;
					break;
				default:
					key = 6;
					break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
