/*
 * Keeps one shared instance of the aspect and replaces String values with what the macro expand
 * bridge returns for them. aspectOf hands out that instance, and the static accessor forwards a
 * call on it to the private macroExpand method.
 */
package ch.veltavan.solvozo;

import ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge;
import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;

import org.aspectj.lang.annotation.Aspect;

/**
 * Aspect which implements macro expansion.<br>
 * Texts set on the widgets are replaced with their macro expanded correspondents. The advice is
 * woven into the widgets (ULCTable.setActionCommand); the woven code reaches the aspect through
 * {@link #aspectOf()} and the inline accessor of {@link #macroExpand(Object)}.
 */
@Aspect
public class UlcMacroExpandAspect {

  /**
   * Created once when the class is initialized and never replaced, so every caller gets the same
   * object.
   */
  private static final UlcMacroExpandAspect ajc$perSingletonInstance = new UlcMacroExpandAspect();

  /**
   * @return the one instance of this aspect
   */
  public static UlcMacroExpandAspect aspectOf() {
    return ajc$perSingletonInstance;
  }

  /**
   * Only String values are expanded; any other object, including null, is returned unchanged. The
   * bridge is looked up on each call.
   */
  private Object macroExpand(Object text) {
    if (text instanceof String) {
      IMacroExpandBridge macroExpander = MacroExpandBridgeManager.getMacroExpandBridgeManager().getMacroExpandBridge();
      return macroExpander.macroExpand((String)text);
    }
    return text;
  }

  /**
   * Accessor through which the woven code calls {@link #macroExpand(Object)}.
   */
  public static Object ajc$inlineAccessMethod$ch_veltavan_solvozo_UlcMacroExpandAspect$ch_veltavan_solvozo_UlcMacroExpandAspect$macroExpand(UlcMacroExpandAspect aspect, Object text) {
    // Forwards to the private method of the instance passed in; it needs a non-null instance,
    // normally the one from aspectOf.
    return aspect.macroExpand(text);
  }
}
