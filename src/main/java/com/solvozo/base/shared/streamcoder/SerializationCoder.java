package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Coder that transfers a Serializable object as a byte array produced by Java serialization.
 */
public class SerializationCoder<T extends Serializable> implements IStreamCoder<T> {
	private Class<T> peerClass;

	public SerializationCoder(Class<T> type) {
		// no Serializable check here: the animation classes of timingframework 1.0 registered with this
		// coder are not Serializable; writing one fails in writeObject instead
		this.peerClass = type;
	}

	public String getPeerClassName() {
		return peerClass.getName();
	}

	public T readObject(IObjectInputStream in) throws IOException {
		byte[] bytes = (byte[])in.readObject();
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		// only the peer class, or a supertype whose descriptor it brings, may stand at the top of the stream
		ois.setObjectInputFilter(info -> info.depth() != 1 || info.serialClass() == null
				|| peerClass.isAssignableFrom(info.serialClass()) || info.serialClass().isAssignableFrom(peerClass)
				? ObjectInputFilter.Status.UNDECIDED : ObjectInputFilter.Status.REJECTED);
		try {
			return peerClass.cast(ois.readObject());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void writeObject(IObjectOutputStream _out, T obj) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(obj);
			oos.close();
			_out.writeObject(os.toByteArray());
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static final String[] strings = { "", "" };
}
