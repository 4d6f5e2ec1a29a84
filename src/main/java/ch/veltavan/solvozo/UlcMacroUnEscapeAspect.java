/*
 * Intercepts three UI model setters with AspectJ and passes chosen string values through the
 * macro-unescape bridge before the intercepted call continues. Text component values, label texts,
 * combo box selections and table data lists are handled; other properties and non-string values
 * pass through unchanged. Each advice rebuilds the argument array and hands it to proceed, so the
 * original method receives the replaced value.
 */
package ch.veltavan.solvozo;

import ch.veltavan.ivy.macroexpandbridge.IMacroExpandBridge;
import ch.veltavan.ivy.macroexpandbridge.MacroExpandBridgeManager;

import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.ULCTextComponent;
import com.solvozo.base.server.ULCComboBoxModelAdapter;
import com.solvozo.base.server.ULCTableModelAdapter;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Aspect which implements macro unescaping.<br>
 * Texts are checked to see if they contain macro. If it is the case related text are replaced with their "un-escaped" correspondents before the call proceeds.
 */
@Aspect
public class UlcMacroUnEscapeAspect {

  /**
   * Only String values are unescaped; null and any other type fail the instanceof test and come
   * back unchanged. The bridge is looked up from the manager on every call instead of being
   * cached.
   */
  private Object unescapeMacros(Object modelObj) {
    if (modelObj instanceof String) {
      IMacroExpandBridge macroExpander = MacroExpandBridgeManager.getMacroExpandBridgeManager().getMacroExpandBridge();
      return macroExpander.macroUnescape((String)modelObj);
    }
    return modelObj;
  }

  /**
   * Unescapes text and label value.
   */
  @Around("execution(public * com.solvozo.base.application.util.UlcStatefulProxy+.internalSetModelObject(..)) && this(proxy) && args(propertyName, oldModel, modelObj)")
  public Object unescapeTextAndLabelValue(ProceedingJoinPoint joinPoint, ULCProxy proxy, String propertyName, Object oldModel, Object modelObj) throws Throwable {
    // Only the "value" property of text components and the "text" property of labels are
    // rewritten; any other proxy/property pair keeps modelObj as given.
    if ((proxy instanceof ULCTextComponent && "value".equals(propertyName))
        || (proxy instanceof ULCLabel && "text".equals(propertyName))) {
      modelObj = unescapeMacros(modelObj);
    }
    // The array holds the bound proxy first, then the three intercepted arguments in their
    // original order, so the possibly replaced modelObj takes the place of the original argument.
    return joinPoint.proceed(new Object[] {proxy, propertyName, oldModel, modelObj});
  }

  /**
   * Unescapes text and combo selection.
   */
  @Around("execution(public * com.solvozo.base.application.util.UlcDefaultModelProxy+.setValueInternal(..)) && this(proxy) && args(propertyName, modelObj)")
  public Object unescapeTextAndComboSelection(ProceedingJoinPoint joinPoint, ULCProxy proxy, String propertyName, Object modelObj) throws Throwable {
    // For this setter, combo box adapters' "selectedItem" is unescaped alongside text component
    // values.
    if ((proxy instanceof ULCTextComponent && "value".equals(propertyName))
        || (proxy instanceof ULCComboBoxModelAdapter && "selectedItem".equals(propertyName))) {
      modelObj = unescapeMacros(modelObj);
    }
    return joinPoint.proceed(new Object[] {proxy, propertyName, modelObj});
  }

  /**
   * Unescapes data model in table.
   */
  @Around("execution(public void com.solvozo.base.application.UlcTableTreeWrapper.setData(..)) && this(proxy) && args(methodName, methodArgs)") 
  public void unescapeTableData(ProceedingJoinPoint joinPoint, ULCProxy proxy, String methodName, Object[] methodArgs) throws Throwable {
    if(proxy instanceof ULCTableModelAdapter && "setData".equals(methodName)){
      // The third element of methodArgs is cast to List, so a non-List there throws
      // ClassCastException; a null list is skipped.
      List dataList = (List) methodArgs[2];
      if(dataList != null) {
        for (int i = 0; i < dataList.size(); i++) {
          Object modelObj = dataList.get(i);
          if(modelObj instanceof String){
            modelObj = unescapeMacros(modelObj);        
            // Strings are replaced inside the caller's list, so the list must support set and the
            // caller sees the unescaped values too.
            dataList.set(i, modelObj);
          }
        }
      }
    }
    // methodArgs itself is passed on unchanged; it still refers to the list that was edited above.
    joinPoint.proceed(new Object[] {proxy, methodName, methodArgs});
  }

}
