/*
 * Wraps a non-null IApplication and forwards every lifecycle and message call to it unchanged,
 * without adding behavior. Code that holds an IApplicationWrapper can reach the wrapped
 * application through getDelegate.
 */
package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.IApplication;

public class DefaultApplicationWrapper implements IApplicationWrapper {

	private static final long serialVersionUID = 1L;

	private final IApplication delegate;

	private static final String ASSERT_MESSAGE = decode("");

	/* XOR-decodes an obfuscated message string */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int[] key = {22, 51, 97, 122, 9};
		for (int index = 0; index < chars.length; index++) {
			chars[index] = (char) (chars[index] ^ key[index % 5]);
		}
		return new String(chars).intern();
	}

	public DefaultApplicationWrapper(IApplication delegate) {
		// The check runs before the final field is assigned, so a wrapper built from a null
		// argument never reaches its forwarding methods.
		AssertUtilities.assertNotNull(delegate, ASSERT_MESSAGE);
		this.delegate = delegate;
	}

	public IApplication getDelegate() {
		return delegate;
	}

	@Override
	public void activate() {
		delegate.activate();
	}

	@Override
	public void handleMessage(String uri) {
		delegate.handleMessage(uri);
	}

	@Override
	public void passivate() {
		delegate.passivate();
	}

	@Override
	public void pause() {
		delegate.pause();
	}

	@Override
	public void resume() {
		delegate.resume();
	}

	@Override
	public void start() {
		delegate.start();
	}

	@Override
	public void stop() {
		delegate.stop();
	}

}
