/*
 * Stand-in for ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge, the bridge of an outside
 * product that expands the macros in texts. Only the members the aspects in ch.veltavan.solvozo
 * call are here.
 */
package ch.veltavan.ivy.macroexpandbridge;

public interface IMacroExpandBridge {

	/**
	 * @return the text with its macros expanded
	 */
	String macroExpand(String text);

	/**
	 * @return the text with its escaped macros unescaped
	 */
	String macroUnescape(String text);
}
