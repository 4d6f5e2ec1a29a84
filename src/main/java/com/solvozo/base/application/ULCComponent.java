/*
 * Holds the common widget properties on the server, one field each, and sends them to the client
 * peer. Each setter passes the field's old and new value to setStateUI and keeps what it returns,
 * and uploadStateUI replays every field against the value it starts with. Displayability follows
 * the parent chain set through setParent. Client properties live in a lazily created map and are
 * sent one key at a time. The update methods take over values reported by the client without
 * sending them back.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.ComponentOrientation;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.IDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class of all widgets. A component keeps its properties on the server and sends each change to its
 * client-side peer once it is uploaded.
 */
public abstract class ULCComponent extends ULCProxy {

	private static final long serialVersionUID = 1L;

	/**
	 * Centre alignment; it is both the starting value of alignmentX and alignmentY and the
	 * baseline they are compared against in uploadStateUI.
	 */
	private static final float DEFAULT_ALIGNMENT = 0.5f;

	/**
	 * Set only through setParent; null means the component is in no container.
	 */
	private ULCContainer parent;

	private Color background;

	private Color foreground;

	private Font font;

	private ULCAbstractBorder border;

	private String toolTipText;

	private int cursor;

	private ULCPopupMenu componentPopupMenu;

	private boolean inheritsPopupMenu;

	private boolean enabled = true;

	private IEnabler enabler;

	private boolean visible = true;

	private String name;

	/**
	 * Null until the first putClientProperty, so components without client properties carry no
	 * map.
	 */
	private Map<String, Object> clientProperties;

	private boolean focusable = true;

	private boolean opaque;

	private boolean autoscrolls;

	private Dimension preferredSize;

	private Dimension minimumSize;

	private Dimension maximumSize;

	private float alignmentX = DEFAULT_ALIGNMENT;

	private float alignmentY = DEFAULT_ALIGNMENT;

	private ComponentOrientation componentOrientation;

	protected ULCComponent() {
	}

	/**
	 * Returns the key prefix under which the client keeps the defaults of this kind of component.
	 */
	protected String getPropertyPrefix() {
		// Null here; subclasses return their own prefix, for example "Label" or "Dialog".
		return null;
	}

	public ULCContainer getParent() {
		return parent;
	}

	protected void setParent(ULCContainer parent) {
		this.parent = parent;
	}

	/**
	 * A component is displayable when it is contained in a displayable container.
	 */
	public boolean isDisplayable() {
		// Walks up the parent chain: the result is true only if a parent exists and that parent is
		// displayable, so a component without a parent is never displayable.
		return parent != null && parent.isDisplayable();
	}

	/**
	 * Notifies this component that it has become displayable.
	 */
	protected void addNotify() {
	}

	/**
	 * Notifies this component that it is no longer displayable.
	 */
	protected void removeNotify() {
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		// The cast is needed because the object form of setStateUI returns Object; primitive and
		// String properties need none.
		this.background = (Color)setStateUI("background", this.background, background);
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = (Color)setStateUI("foreground", this.foreground, foreground);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = (Font)setStateUI("font", this.font, font);
	}

	public ULCAbstractBorder getBorder() {
		return border;
	}

	public void setBorder(ULCAbstractBorder border) {
		this.border = (ULCAbstractBorder)setStateUI("border", this.border, border);
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String toolTipText) {
		this.toolTipText = setStateUI("toolTipText", this.toolTipText, toolTipText);
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = setStateUI("cursor", this.cursor, cursor);
	}

	public ULCPopupMenu getComponentPopupMenu() {
		return componentPopupMenu;
	}

	public void setComponentPopupMenu(ULCPopupMenu popupMenu) {
		if (popupMenu != null) {
			// The menu learns its invoker before it is stored; a null argument changes no menu's
			// invoker.
			popupMenu.setInvoker(this);
		}
		componentPopupMenu = (ULCPopupMenu)setStateUI("componentPopupMenu", componentPopupMenu, popupMenu);
	}

	public boolean getInheritsPopupMenu() {
		return inheritsPopupMenu;
	}

	public void setInheritsPopupMenu(boolean inheritsPopupMenu) {
		// Routed through the protected method so that subclasses calling or overriding it share
		// the same path.
		internalSetInheritsPopupMenu(inheritsPopupMenu);
	}

	protected void internalSetInheritsPopupMenu(boolean inheritsPopupMenu) {
		this.inheritsPopupMenu = setStateUI("inheritsPopupMenu", this.inheritsPopupMenu, inheritsPopupMenu);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = setStateUI("enabled", this.enabled, enabled);
	}

	public IEnabler getEnabler() {
		return enabler;
	}

	public void setEnabler(IEnabler enabler) {
		this.enabler = (IEnabler)setStateUI("enabler", this.enabler, enabler);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = setStateUI("visible", this.visible, visible);
	}

	/**
	 * Takes over the visibility reported by the client.
	 */
	protected void updateVisible(boolean visible) {
		// Assigned directly, without setStateUI, so a value that came from the client is not sent
		// back to it.
		this.visible = visible;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// Same routing as setInheritsPopupMenu, through the protected method.
		internalSetName(name);
	}

	protected void internalSetName(String name) {
		this.name = setStateUI("name", this.name, name);
	}

	/**
	 * Returns the client property stored under the given key, or null.
	 */
	public Object getClientProperty(String key) {
		return clientProperties == null ? null : clientProperties.get(key);
	}

	/**
	 * Stores a client property and sends it to the client; a null value removes the property.
	 */
	public void putClientProperty(String key, Object value) {
		// The map is created on first use, even when that first call only removes a key.
		if (clientProperties == null) {
			clientProperties = new HashMap<String, Object>(1);
		}
		// The map is updated first, and the previous value it returns decides whether anything is
		// sent.
		Object oldValue = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
		// Nothing is sent when old and new values are equal: removing an absent key gives null and
		// null, and putting the same value twice gives two equal values.
		if (equals(oldValue, value)) {
			return;
		}
		if (value == null) {
			// A null value tells the client to drop the key.
			removeStateUI("clientProperty", key);
		} else {
			addStateUI("clientProperty", key, value);
		}
	}

	public boolean isFocusable() {
		return focusable;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = setStateUI("focusable", this.focusable, focusable);
	}

	public boolean isOpaque() {
		return opaque;
	}

	public void setOpaque(boolean opaque) {
		this.opaque = setStateUI("opaque", this.opaque, opaque);
	}

	public boolean getAutoscrolls() {
		return autoscrolls;
	}

	public void setAutoscrolls(boolean autoscrolls) {
		this.autoscrolls = setStateUI("autoscrolls", this.autoscrolls, autoscrolls);
	}

	public Dimension getPreferredSize() {
		return preferredSize;
	}

	public void setPreferredSize(Dimension preferredSize) {
		this.preferredSize = (Dimension)setStateUI("preferredSize", this.preferredSize, preferredSize);
	}

	public Dimension getMinimumSize() {
		return minimumSize;
	}

	public void setMinimumSize(Dimension minimumSize) {
		this.minimumSize = (Dimension)setStateUI("minimumSize", this.minimumSize, minimumSize);
	}

	public Dimension getMaximumSize() {
		return maximumSize;
	}

	public void setMaximumSize(Dimension maximumSize) {
		this.maximumSize = (Dimension)setStateUI("maximumSize", this.maximumSize, maximumSize);
	}

	public float getAlignmentX() {
		return alignmentX;
	}

	public void setAlignmentX(float alignmentX) {
		this.alignmentX = setStateUI("alignmentX", this.alignmentX, alignmentX);
	}

	public float getAlignmentY() {
		return alignmentY;
	}

	public void setAlignmentY(float alignmentY) {
		this.alignmentY = setStateUI("alignmentY", this.alignmentY, alignmentY);
	}

	public ComponentOrientation getComponentOrientation() {
		return componentOrientation;
	}

	public void setComponentOrientation(ComponentOrientation componentOrientation) {
		this.componentOrientation = (ComponentOrientation)setStateUI("componentOrientation", this.componentOrientation, componentOrientation);
	}

	/**
	 * Sets the orientation of this component; containers pass it on to their children.
	 */
	public void applyComponentOrientation(ComponentOrientation orientation) {
		setComponentOrientation(orientation);
	}

	/**
	 * Asks the client to lay out this component again.
	 */
	public void revalidate() {
		// uploadStateUI does not repeat this call, so it only reaches the client when made.
		invokeUI("revalidate");
	}

	@Override
	protected void uploadStateUI() {
		// Each property is given its starting value as previous value. These baselines must
		// therefore match the field initializers: 0 for cursor, true for enabled, visible and
		// focusable, false for the other flags, DEFAULT_ALIGNMENT for the alignments, null for the
		// rest.
		super.uploadStateUI();
		setStateUI("background", null, background);
		setStateUI("foreground", null, foreground);
		setStateUI("font", null, font);
		setStateUI("border", null, border);
		setStateUI("toolTipText", null, toolTipText);
		setStateUI("cursor", 0, cursor);
		setStateUI("componentPopupMenu", null, componentPopupMenu);
		setStateUI("inheritsPopupMenu", false, inheritsPopupMenu);
		setStateUI("enabled", true, enabled);
		setStateUI("enabler", null, enabler);
		setStateUI("visible", true, visible);
		setStateUI("name", null, name);
		if (clientProperties != null) {
			// All client properties go over in one call; with no map yet, nothing is sent.
			addStatesUI("clientProperty", clientProperties);
		}
		setStateUI("focusable", true, focusable);
		setStateUI("opaque", false, opaque);
		setStateUI("autoscrolls", false, autoscrolls);
		setStateUI("preferredSize", null, preferredSize);
		setStateUI("minimumSize", null, minimumSize);
		setStateUI("maximumSize", null, maximumSize);
		setStateUI("alignmentX", DEFAULT_ALIGNMENT, alignmentX);
		setStateUI("alignmentY", DEFAULT_ALIGNMENT, alignmentY);
		setStateUI("componentOrientation", null, componentOrientation);
	}

	@Override
	protected IDispatcher createDispatcher() {
		// Subclasses override this to return their own dispatcher, each extending this one.
		return new ULCComponentDispatcher();
	}

	public class ULCComponentDispatcher extends ULCProxyDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCComponentDispatcher() {
		}

	}

}
