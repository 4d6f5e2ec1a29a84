package com.solvozo.base.shared.internal;

@Deprecated
public class IllegalArgumentException extends java.lang.IllegalArgumentException {
	public IllegalArgumentException() {
		super();
	}

	public IllegalArgumentException(String message) {
		this(message, null);
	}

	public IllegalArgumentException(Throwable cause) {
		this(null, cause);
	}

	public IllegalArgumentException(String message, Throwable cause) {
		super(message, cause);
	}
}
