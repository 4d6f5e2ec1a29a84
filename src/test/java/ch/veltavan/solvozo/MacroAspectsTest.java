/*
 * Tests how ULC widget texts pass through the macro-expansion bridge. Before each test, a bridge
 * is installed that replaces <%user%> with Ann and turns an escaped \<% into <%, and it is removed
 * after each test. One test sets a ULCTable's action command inside a client session and expects
 * the expanded text back. The other drives UlcMacroUnEscapeAspect directly, using a proxy join
 * point that records the arguments it is asked to proceed with.
 */
package ch.veltavan.solvozo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge;
import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;

import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCTable;
import com.solvozo.base.server.ClientInfoSessionSupport;

import java.lang.reflect.Proxy;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MacroAspectsTest {

	@BeforeEach
	void installBridge() {
		// The stub bridge is set on the object returned by getMacroExpandBridgeManager, and it
		// must be in place before the code under test runs.
		MacroExpandBridgeManager.getMacroExpandBridgeManager().setMacroExpandBridge(new IMacroExpandBridge() {
			public String macroExpand(String text) {
				return text.replace("<%user%>", "Ann");
			}

			public String macroUnescape(String text) {
				return text.replace("\\<%", "<%");
			}
		});
	}

	@AfterEach
	void removeBridge() {
		// Setting the bridge back to null keeps the stub from reaching any test that runs
		// afterwards.
		MacroExpandBridgeManager.getMacroExpandBridgeManager().setMacroExpandBridge(null);
	}

	@Test
	void tableActionCommandIsMacroExpanded() {
		// The table is created and configured inside ClientInfoSessionSupport.inSession, and the
		// table it returns is checked after that call has finished.
		ULCTable table = ClientInfoSessionSupport.inSession(ClientInfoSessionSupport.start(), () -> {
			ULCTable t = new ULCTable();
			t.setActionCommand("open <%user%>");
			return t;
		});
		// The getter returns the expanded text, so "open <%user%>" reads back as "open Ann".
		assertEquals("open Ann", table.getActionCommand());
	}

	@Test
	void unescapeAdviceUnescapesTheTextOfALabel() throws Throwable {
		// A one-element holder lets the lambda below store the arguments, since a lambda cannot
		// assign a local variable.
		Object[][] proceeded = new Object[1][];
		// A dynamic proxy stands in for the join point. Whatever method the advice calls on it,
		// the first argument is stored as the argument array and null is returned.
		ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ProceedingJoinPoint.class }, (proxy, method, args) -> {
					proceeded[0] = (Object[]) args[0];
					return null;
				});
		ULCLabel label = new ULCLabel();
		new UlcMacroUnEscapeAspect().unescapeTextAndLabelValue(joinPoint, label, "text", null, "a \\<%x%>");
		// For the "text" property, only the fourth argument changes, from a \<%x%> to a <%x%>. The
		// label, the property name and the null pass through unchanged.
		assertArrayEquals(new Object[] { label, "text", null, "a <%x%>" }, proceeded[0]);
		new UlcMacroUnEscapeAspect().unescapeTextAndLabelValue(joinPoint, label, "toolTipText", null, "a \\<%x%>");
		// For "toolTipText", the value reaches proceed still escaped, so the advice unescapes only
		// some property names.
		assertEquals("a \\<%x%>", proceeded[0][3]);
	}
}
