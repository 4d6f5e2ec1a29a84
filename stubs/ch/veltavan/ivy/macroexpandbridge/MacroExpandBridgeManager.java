/*
 * Stand-in for ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager of the outside product
 * that expands the macros in texts. It holds the bridge the product installs; until one is
 * installed, the bridge leaves every text as it is.
 */
package ch.veltavan.ivy.macroexpandbridge;

public class MacroExpandBridgeManager {

	private static final IMacroExpandBridge NO_MACROS = new IMacroExpandBridge() {
		public String macroExpand(String text) {
			return text;
		}

		public String macroUnescape(String text) {
			return text;
		}
	};

	private static final MacroExpandBridgeManager INSTANCE = new MacroExpandBridgeManager();

	private volatile IMacroExpandBridge bridge = NO_MACROS;

	public static MacroExpandBridgeManager getMacroExpandBridgeManager() {
		return INSTANCE;
	}

	public IMacroExpandBridge getMacroExpandBridge() {
		return bridge;
	}

	/**
	 * Installs the bridge; <code>null</code> restores the bridge that leaves texts as they are.
	 */
	public void setMacroExpandBridge(IMacroExpandBridge bridge) {
		this.bridge = bridge == null ? NO_MACROS : bridge;
	}
}
