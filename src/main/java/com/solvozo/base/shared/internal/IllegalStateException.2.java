package com.solvozo.base.shared.internal;

@Deprecated
public class IllegalStateException extends java.lang.IllegalStateException {
	public IllegalStateException() {
		super();
	}

	public IllegalStateException(String message) {
		super(message);
	}

	public IllegalStateException(String message, Throwable cause) {
		super(message, cause);
	}
}
