package com.solvozo.base.application;

import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.application.event.IListDataListener;
import com.solvozo.base.application.event.IPopupMenuListener;
import com.solvozo.base.application.event.ListDataEvent;
import com.solvozo.base.server.CellComponentTemplateStorage;
import com.solvozo.base.server.ICellComponent;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IModelAdapterProvider;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ULCComboBox is used for selecting predefined entries, it can optionally also be editable.
 * 
 */
public class ULCComboBox extends ULCComponent implements IListDataListener, IRendererComponent,
		IEditorComponent, IEnabler {

	/**
	 * An IKeySelectionManager allows customizing what an ULCComboBox will select
	 * when the user presses a key.
	 * 
	 * @see ULCComboBox#setKeySelectionManager
	 * @see ULCComboBox#getKeySelectionManager 
	 * 
	 */
	public interface IKeySelectionManager {
		/**
		 * Given aKey and the model, returns the row
		 * that should become selected. Return -1 to indicate that
		 * no row should be selected.
		 * 
		 * @param aKey a char value, usually indicating a letter or digit 
		 * @param aModel the ComboBoxModel -- 
		 *        a data structure that represents the menu items 
		 * @return the row that should become selected
		 */
		int selectionForKey(char aKey, IComboBoxModel aModel);
	}

	private class ActionPropertyListener implements PropertyChangeListener, Serializable {

		public void propertyChange(PropertyChangeEvent e) {
			String propName = e.getPropertyName();
			if (actionPropertyNames[2].equals(propName)) {
				setToolTipText((String) e.getNewValue());
			} else if(actionPropertyNames[0].equals(propName)) {
				setEnabled((Boolean) e.getNewValue());
			}
			else if(actionPropertyNames[1].equals(propName)) {
				setEnabler((IEnabler) e.getNewValue());
			}
		}
	}

	// XOR keys of the encoded string constants below
	private static final int[] STRING_KEY = { 62, 85, 64, 14, 72 };
	private static final int[] ACTION_PROPERTY_KEY = { 76, 93, 116, 90, 2 };

	private static final String rendererStateKey = decode("", STRING_KEY);
	private static final String[] labels = {
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY),
			decode("", STRING_KEY), decode("", STRING_KEY), decode("", STRING_KEY) };
	private static final String[] actionPropertyNames = {
			decode("", ACTION_PROPERTY_KEY), decode("", ACTION_PROPERTY_KEY),
			decode("", ACTION_PROPERTY_KEY) };
	private static final Logger logger = Logger.getLogger(ULCComboBox.class);
	private IComboBoxModel model;
	private Object lastSelectedItem;
	private boolean suppressActionEvent;
	private boolean editable;
	private String actionCommand;
	private int maximumRowCount;
	private IKeySelectionManager keySelectionManager;
	private IComboBoxCellRenderer renderer;
	private CellComponentTemplateStorage itemTemplates = new CellComponentTemplateStorage();
	private CellComponentTemplateStorage nullItemTemplates;
	private IComboBoxEditor editor;
	private IAction action;
	private PropertyChangeListener actionPropertyListener;
	private Object prototypeDisplayValue;

	private static String decode(String encoded, int[] key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		return new String(chars).intern();
	}

	@Override
	protected String typeString() {
		return labels[31];
	}

	@Override
	protected void processActionEvent(String listenerInterface,
			String listenerMethod, ActionEvent event) {
		if (!suppressActionEvent) {
			super.processActionEvent(listenerInterface, listenerMethod, event);
		}
		suppressActionEvent = false;
	}

	protected void updateSelectionForKey(char aKey) {
		int selectedIndex = keySelectionManager.selectionForKey(aKey, getModel());
		if (selectedIndex != -1) {
			setSelectedIndex(selectedIndex);
		}
	}

	@Override
	protected String getPropertyPrefix() {
		return labels[15];
	}

	@Override
	public void copyAttributes(ICellComponent srcCellComponent) {
		ULCComboBox srcComponent = (ULCComboBox) srcCellComponent;
		setBackground(srcComponent.getBackground());
		logger.log(Level.FINEST, labels[28], getBackground());
		setCursor(srcComponent.getCursor());
		logger.log(Level.FINEST, labels[22], new Integer(getCursor()));
		setEditable(srcComponent.isEditable());
		logger.log(Level.FINEST, labels[26], isEditable() ? Boolean.TRUE : Boolean.FALSE);
		setEditor(srcComponent.getEditor());
		logger.log(Level.FINEST, labels[30], getEditor());
		setFont(srcComponent.getFont());
		logger.log(Level.FINEST, labels[23], getFont());
		setForeground(srcComponent.getForeground());
		logger.log(Level.FINEST, labels[27], getForeground());
		setKeySelectionManager(srcComponent.getKeySelectionManager());
		logger.log(Level.FINEST, labels[16], getKeySelectionManager());
		setMaximumRowCount(srcComponent.getMaximumRowCount());
		logger.log(Level.FINEST, labels[19], new Integer(getMaximumRowCount()));
		setModel(srcComponent.getModel());
		logger.log(Level.FINEST, labels[21], getModel());
		setRenderer(srcComponent.getRenderer());
		logger.log(Level.FINEST, labels[18], getRenderer());
		setToolTipText(srcComponent.getToolTipText());
		logger.log(Level.FINEST, labels[25], getToolTipText());
		setBorder(srcComponent.getBorder());
		logger.log(Level.FINEST, labels[24], getBorder());
		setOpaque(srcComponent.isOpaque());
		logger.log(Level.FINEST, labels[20], isOpaque() ? Boolean.TRUE : Boolean.FALSE);
		setComponentPopupMenu(srcComponent.getComponentPopupMenu());
		logger.log(Level.FINEST, labels[29], getComponentPopupMenu());
		setEnabled(srcComponent.isEnabled());
		logger.log(Level.FINEST, labels[17], isEnabled() ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public boolean areAttributesEqual(ICellComponent srcCellComponent) {
		if (!(srcCellComponent instanceof ULCComboBox)) {
			return false;
		}
		ULCComboBox comparable = (ULCComboBox) srcCellComponent;
		return equals(typeString(), comparable.typeString()) && equals(getBackground(), comparable.getBackground()) && getCursor() == comparable.getCursor() &&  isEditable() == comparable.isEditable() &&  equals(getEditor(), comparable.getEditor()) && equals(getFont(), comparable.getFont()) && equals(getForeground(), comparable.getForeground()) && equals(getKeySelectionManager(), comparable.getKeySelectionManager()) && getMaximumRowCount() == comparable.getMaximumRowCount() && equals(getModel(), comparable.getModel()) && equals(getComponentPopupMenu(), comparable.getComponentPopupMenu()) && equals(getRenderer(), comparable.getRenderer()) && equals(getToolTipText(), comparable.getToolTipText()) && equals(getBorder(), comparable.getBorder()) &&  isOpaque() == comparable.isOpaque() && equals(getComponentPopupMenu(),comparable.getComponentPopupMenu()) && isEnabled() == comparable.isEnabled() ;
	}

	@Override
	public int attributesHashCode() {
		int hash = 17;
		hash = 37 * hash + (typeString() == null ? 0 : typeString().hashCode());
		hash = 37 * hash + (getBackground() == null ? 0 : getBackground().hashCode());
		hash = 37 * hash + getCursor();
		hash = 37 * hash + (isEditable() ? 0 : 1);
		hash = 37 * hash + (getEditor() == null ? 0 : getEditor().hashCode());
		hash = 37 * hash + (getFont() == null ? 0 : getFont().hashCode());
		hash = 37 * hash + (getForeground() == null ? 0 : getForeground().hashCode());

		hash = 37 * hash + (getKeySelectionManager() == null ? 0 : getKeySelectionManager().hashCode());
		hash = 37 * hash + getMaximumRowCount();
		hash = 37 * hash + (getModel() == null ? 0 : getModel().hashCode());
		hash = 37 * hash + (getComponentPopupMenu() == null ? 0 : getComponentPopupMenu().hashCode());
		hash = 37 * hash + (getRenderer() == null ? 0 : getRenderer().hashCode());
		hash = 37 * hash + (getToolTipText() == null ? 0 : getToolTipText().hashCode());
		hash = 37 * hash + (getBorder() == null ? 0 : getBorder().hashCode());
		hash = 37 * hash + (isOpaque() ? 1 : 0);
		hash = 37 * hash + (getComponentPopupMenu() == null ? 0 : getComponentPopupMenu().hashCode());
		hash = 37 * hash + (isEnabled() ? 1 : 0 );
		return hash;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		IModelAdapterProvider modelAdapterProvider = ULCSession.currentSession().getModelAdapterProvider();
		setStateUI(labels[5], null, model == null ? null : modelAdapterProvider.getModelAdapter(IComboBoxModel.class, model));
		setStateUI(labels[0], 8, maximumRowCount);
		setStateUI(labels[8], false, editable );
		setStateUI(labels[6], false, keySelectionManager != null);
		setStateUI(rendererStateKey, renderer == null ? null : buildCellComponents());
		setStateUI(labels[11], editor == null ? null : editor.getEditorComponent());
		setStateUI(labels[10], labels[7], actionCommand);
		setStateUI(labels[9], null, prototypeDisplayValue);
	}

	private List<List<ICellComponent>> buildCellComponents() {
		List<List<ICellComponent>> cellComponentList = new ArrayList<List<ICellComponent>>();
		cellComponentList.add(buildItemCells());
		cellComponentList.add(buildNullItemCells());
		return cellComponentList;
	}

	private List<ICellComponent> buildItemCells() {
		List<ICellComponent> cells = new ArrayList<ICellComponent>(model.getSize()*2);
		for (int i = 0; i < model.getSize(); i++) {
			Object item = getModel().getElementAt(i);
			cells.add(createCellComponent(itemTemplates , item, true, i));
			cells.add(createCellComponent(itemTemplates, item, false, i));
		}
		return cells;
	}

	private List<ICellComponent> buildNullItemCells() {
		List<ICellComponent> cells = new ArrayList<ICellComponent>((model.getSize() + 1)*2);
		cells.add(createCellComponent(nullItemTemplates, null,true, -1));
		cells.add(createCellComponent(nullItemTemplates, null,false, -1));
		for (int i = 0; i < model.getSize(); i++) {
			Object item = getModel().getElementAt(i);
			cells.add(createCellComponent(nullItemTemplates,item, true, -1));
			cells.add(createCellComponent(nullItemTemplates,item, false, -1));
		}
		return cells;
	}

	private IRendererComponent createCellComponent(CellComponentTemplateStorage templateStorage, Object item, boolean selected,int index) {
		ICellComponent cellComponent = getRenderer().getComboBoxCellRendererComponent(this, item, selected, index);
		return (IRendererComponent)templateStorage.getTemplate(cellComponent);
	}

	private void checkSelectedItem() {
		Object selected = getModel().getSelectedItem();
		if (!equals(lastSelectedItem, selected)) {
			fireSelectionChanged();
		}
		if (!isEditable() && selected != null)
			ensureValidSelection();
	}

	private void updateRendererState() {
		setStateUI(rendererStateKey, renderer == null ? null : buildCellComponents());
	}
	
	private void ensureValidSelection() {
		IComboBoxModel localModel = getModel();
		Object selectedItem = localModel.getSelectedItem();
		boolean isValid = false;
		for (int i = 0; i < localModel.getSize(); i++) {
			if (equals(localModel.getElementAt(i), selectedItem)) {
				isValid = true;
				break;
			}
		}
		if (isValid)
			return;
		if (localModel.getSize() > 0)
			setSelectedIndex(0);
		else
			setSelectedItem(null);
	}
	
	private void fireSelectionChanged() {
		lastSelectedItem = getModel().getSelectedItem();
		fireActionPerformed(new ActionEvent(this, getActionCommand(), 0));
		// suppress the next action event
		suppressActionEvent = true;
	}

	private void checkMutableModel() {
		if (!(model instanceof IMutableComboBoxModel)) {
			throw new IllegalStateException(labels[14]);
		}
	}
	
	@Override
	public void intervalAdded(ListDataEvent e) {
		checkSelectedItem();
		updateRendererState();
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		checkSelectedItem();
		updateRendererState();
	}

	@Override
	public void contentsChanged(ListDataEvent e) {
		checkSelectedItem();
		if (e.getIndex0() > -1 || e.getIndex1() > -1)
			updateRendererState();		
	}

	/**
	 * Creates a ULCComboBox without initial items, it uses the DefaultComboBoxModel
	 * as data model.
	 */
	public ULCComboBox() {
		this(new DefaultComboBoxModel());
	}
	
	/**
	 * Creates a ULCComboBox using the provided data model with the model's items.
	 * 
	 * @param model
	 *            the data model the ULCComboBox
	 */
	public ULCComboBox(IComboBoxModel model) {
		setModel(model);
		this.lastSelectedItem = model.getSelectedItem();
		this.maximumRowCount = 8;
		this.editable = false;
		this.actionCommand = labels[7];
		this.renderer = null;
		this.nullItemTemplates = new CellComponentTemplateStorage();
		this.editor = null;
		this.keySelectionManager = null;
	}

	/**
	 * Creates a default DefaultComboBoxModel with the specified list of items.
	 * @param items list of items of the model
	 */
	public ULCComboBox(List items) {
		this(new DefaultComboBoxModel(items));
	}

	/**
	 * Creates a default DefaultComboBoxModel with the specified array of items.
	 * @param items array of items of the model
	 */
	public ULCComboBox(Object[] items) {
		this(new DefaultComboBoxModel(items));
	}

	/**
	 * Adds an ActionListener to the ULCComboBox.
	 * 
	 * @param listener
	 *            the ActionListener to be added
	 */
	public void addActionListener(IActionListener listener) {
		addListener(labels[4], listener);
	}

	/**
	 * Adds an item to the ULCComboBox.
	 * 
	 * @param anObject
	 *            the object to be added to the ULCComboBox
	 */
	public void addItem(Object anObject) {
		checkMutableModel();
		((IMutableComboBoxModel) model).addElement(anObject);
	}

	/**
	 * Returns the command string associated with this ULCComboBox.
	 * 
	 * @return a string containing the action command
	 */
	public String getActionCommand() {
		return actionCommand;
	}

	/**
	 * Returns an array of all the ActionListener objects added to this
	 * ULCComboBox with addActionListener().
	 * 
	 * @return all of the ULCComboBox's ActonListeners, or an empty array if
	 *         no action listeners are currently registered
	 */
	public IActionListener[] getActionListeners() {
		return (IActionListener[]) getListeners(labels[4], IActionListener.class);
	}

	/**
	 * Returns the editor used to paint and edit the selected item in the
	 * ULCComboBox field.
	 * 
	 * @return the IComboBoxEditor that provides the textfield portion of the
	 *         combo box
	 * 
	 */
	public IComboBoxEditor getEditor() {
		return editor;
	}

	/**
	 * Returns the list item at the specified index.
	 * 
	 * @param index
	 *            an integer indicating the list position, where the first item
	 *            starts at zero
	 * @return the Object at that list position
	 */
	public Object getItemAt(int index) {
		return model.getElementAt(index);
	}

	/**
	 * Returns the number of items in the list.
	 * 
	 * @return an integer equal to the number of items in the list
	 */
	public int getItemCount() {
		return model.getSize();
	}

	/**
	 * Returns the IKeySelectionManager associated with this ULCComboBox.
	 * 
	 * @return the {@code IKeySelectionManager}
	 */
	public IKeySelectionManager getKeySelectionManager() {
		return keySelectionManager;
	}

	/**
	 * Returns the maximum number of rows the ULCComboBox list will display. If
	 * the number of rows is greater than this, the ULCComboBox uses a scrollbar.
	 * 
	 * @return an integer indicating the maximum number of rows the combo box
	 *         displays
	 */
	public int getMaximumRowCount() {
		return maximumRowCount;
	}

	/**
	 * Returns the data model currently used by the ULCComboBox.
	 * 
	 * @return the {@code IComboBoxModel} that provides the displayed list of items
	 */
	public IComboBoxModel getModel() {
		return model;
	}

	/**
	 * Returns the renderer used to display the selected item in the ULCComboBox
	 * field.
	 * 
	 * @return the IComboBoxCellRenderer used to display the selected item
	 */
	public IComboBoxCellRenderer getRenderer() {
		return renderer;
	}

	/**
	 * Returns the index of the first item in the list that matches the selected item.
	 * 
	 * @return an integer indicating the index position where the selected item was found,
	 *         -1 if not found
	 */
	public int getSelectedIndex() {
		Object selectedItem = getSelectedItem();
		for (int i = 0; i < getModel().getSize(); i++) {
			Object elem = getModel().getElementAt(i);
			if (equals(selectedItem, elem))
				return i;
		}
		return -1;

	}

	/**
	 * Returns the current selected item.
	 * 
	 * @return the Object currently selected by the ULCComboBox
	 */
	public Object getSelectedItem() {
		return getModel().getSelectedItem();
	}

	/**
	 * Hides the popup.
	 * 
	 */
	public void hidePopup() {
		setPopupVisible(false);
	}

	/**
	 * Inserts an item into the item list at a given index.
	 * 
	 * @param item
	 *            the Object to add to the list
	 * @param index
	 *            an integer specifying the position in the list to place the
	 *            object. The first item in the list has index 0.
	 */
	public void insertItemAt(Object item, int index) {
		checkMutableModel();
		((IMutableComboBoxModel) model).insertElementAt(item, index);
	}

	/**
	 * Returns true if the ULCComboBox is editable. By default, combo boxes are
	 * not editable.
	 * 
	 * @return true if the ULCComboBox is editable, otherwise false
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * Removes an ActionListener from the ULCComboBox.
	 * 
	 * @param listener
	 *            the ActionListener to remove
	 */
	public void removeActionListener(IActionListener listener) {
		removeListener(labels[4], listener);
	}

	/**
	 * Removes all items from the item list.
	 */
	public void removeAllItems() {
		checkMutableModel();
		IMutableComboBoxModel mutableModel = (IMutableComboBoxModel) model;
		if (mutableModel instanceof DefaultComboBoxModel) {
			((DefaultComboBoxModel) mutableModel).removeAllElements();
		} else {
			for (int i = 0, n = mutableModel.getSize(); i < n; i++) {
				Object element = mutableModel.getElementAt(0);
				mutableModel.removeElement(element);
			}
		}
	}

	/**
	 * Removes an item from the item list.
	 * 
	 * @param anObject
	 *            the object to remove from the item list
	 */
	public void removeItem(Object anObject) {
		checkMutableModel();
		((IMutableComboBoxModel) model).removeElement(anObject);
	}

	/**
	 * Removes the item at anIndex This method works only if the ULCComboBox uses
	 * a mutable data model.
	 * 
	 * @param anIndex
	 *            int specifying the index of the item to remove, where 0
	 *            indicates the first item in the list
	 * @see IMutableComboBoxModel
	 */
	public void removeItemAt(int anIndex) {
		checkMutableModel();
		((IMutableComboBoxModel) model).removeElementAt(anIndex);
	}

	/**
	 * Sets the action command for this ULCComboBox.
	 * 
	 * @param aCommand
	 *            a String containing the "command" that is sent to all
	 *            ActionListeners via the actionPerformed() message
	 */
	public void setActionCommand(String aCommand) {
		actionCommand = setStateUI(labels[10], actionCommand, aCommand);
	}

	/**
	 * Determines whether the ULCComboBox field is editable. An editable ULCComboBox
	 * allows the user to type into the field or select an item from the list to
	 * initialize the field, after which it can be edited (using the
	 * IComboBoxEditor). A non editable ULCComboBox does not allow the user to modify
	 * the Combo field.
	 * 
	 * @param value
	 *            a boolean value, where true indicates that the field is
	 *            editable
	 */
	public void setEditable(boolean value) {
		editable = setStateUI(labels[8], editable, value);
	}

	/**
	 * Sets the editor used to paint and edit the selected item in the
	 * ULCComboBox field. The editor is used only if the ULCComboBox is editable.
	 * 
	 * @param newEditor
	 *            the IComboBoxEditor that displays the selected item
	 */
	public void setEditor(IComboBoxEditor newEditor) {
		this.editor = newEditor;
		setStateUI(labels[11], editor == null ? null : editor.getEditorComponent());
	}

	/**
	 * Sets the IKeySelectionManager associated with this ULCComboBox.
	 * 
	 * @param newManager
	 *            the manager that will handle key selection
	 */
	public void setKeySelectionManager(IKeySelectionManager newManager) {
		this.keySelectionManager = newManager;
		setStateUI(labels[6], keySelectionManager != null);
	}

	/**
	 * Sets the maximum number of rows the ULCComboBox displays. If the number of
	 * objects in the model is greater than count, the combo box uses a
	 * scrollbar.
	 * 
	 * @param count
	 *            an integer specifying the maximum number of items to display
	 *            in the list before using a scrollbar
	 */
	public void setMaximumRowCount(int count) {
		maximumRowCount = setStateUI(labels[0], maximumRowCount, count);
	}

	/**
	 * Sets the data model that the ULCComboBox uses to obtain the list of items.
	 * 
	 * @param aModel
	 *            the {@code IComboBoxModel} that provides the list of items for
	 *            display in the combo box
	 */
	public void setModel(IComboBoxModel aModel) {
		if (aModel == null) {
			throw new IllegalArgumentException(labels[32]);
		}
		itemTemplates.clear();
		if (model == aModel)
			return;
		if (model != null) {
			model.removeListDataListener(this);
		}
		model = aModel;
		contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, model.getSize() - 1));
		model.addListDataListener(this);
		IModelAdapterProvider modelAdapterProvider = ULCSession.currentSession().getModelAdapterProvider();
		setStateUI(labels[5], modelAdapterProvider.getModelAdapter(IComboBoxModel.class, model));
	}

	/**
	 * Sets the visibility of the ULCComboBox's popup.
	 * 
	 * @param visible
	 *            true to make the popup visible, or false to hide it
	 */
	public void setPopupVisible(boolean visible) {
		invokeUI(labels[12], new Object[] { visible ? Boolean.TRUE : Boolean.FALSE });
	}

	/**
	 * Sets the renderer that paints the list items in the ULCComboBox field and
	 * the item in the ULCComboBox menu.
	 * 
	 * @param newRenderer
	 *            the IComboBoxCellRenderer that paints
	 */
	public void setRenderer(IComboBoxCellRenderer newRenderer) {
		renderer = newRenderer;
		setStateUI(rendererStateKey, renderer == null ? null : buildCellComponents());
	}

	/**
	 * Sets the selected item in the ULCComboBox list to the item with the given
	 * anIndex.
	 * 
	 * @param anIndex
	 *            an integer specifying the item to select, where 0 specifies
	 *            the first list item
	 * @exception IllegalArgumentException
	 *                if anIndex is < -1 or not less than the model size
	 */
	public void setSelectedIndex(int anIndex) {
		if (anIndex == -1)
			setSelectedItem(null);
		else if (anIndex < -1 || anIndex >= getModel().getSize())
			throw new IllegalArgumentException(labels[2]
				+ anIndex + labels[3]);
		else
			setSelectedItem(getModel().getElementAt(anIndex));
	}

	/**
	 * Sets the selected item of the model and fires an action event unless
	 * the model change already fired one.
	 * 
	 * @param selectedItem
	 *            the object that should be displayed as a selected item in the
	 *            combo box
	 */
	public void setSelectedItem(Object selectedItem) {
		suppressActionEvent = false;
		getModel().setSelectedItem(selectedItem);
		if (!suppressActionEvent) {
			fireActionPerformed(new ActionEvent(this, getActionCommand(), 0));
		}
		suppressActionEvent = false;
	}

	/**
	 * Displays the popup component.
	 */
	public void showPopup() {
		setPopupVisible(true);
	}

	/**
	 * Sets the current IAction for this ULCComboBox. A previously set IAction is
	 * disconnected first:
	 * <ul>
	 * <li>The ULCComboBox deregisters itself from the IAction's list of
	 * PropertyChangeListeners.</li>
	 * <li>The IAction is removed from the ULCComboBox's ActionListener list.</li>
	 * </ul>
	 * If the IAction parameter is non-null, the following additional actions are taken:
	 * <ul>
	 * <li>The values of several ULCComboBox properties are set from the IAction's
	 * corresponding properties.</li>
	 * <li>The IAction is added to the ULCComboBox as an ActionListener.</li>
	 * <li>The IAction registers the ULCComboBox as one of its
	 * PropertyChangeListeners.</li>
	 * </ul>
	 * 
	 * @param action
	 *            the IAction for this ULCComboBox, or null
	 */
	public void setAction(IAction action) {
		if (this.action != null) {
			this.action.removePropertyChangeListener(actionPropertyListener);
			if (isActionListener(this.action)) {
				removeActionListener(this.action);
			}
		}
		this.action = action;
		if (this.action == null) {
			return;
		}

		configurePropertiesFromAction(this.action);
		if (!isActionListener(this.action)) {
			addActionListener(this.action);
		}

		actionPropertyListener = createActionPropertyChangeListener(this.action);
		this.action.addPropertyChangeListener(actionPropertyListener);
	}

	/**
	 * Returns the currently set IAction for this ULCComboBox.
	 * 
	 * @return the IAction for this ULCComboBox, or null.
	 */
	public IAction getAction() {
		return action;
	}

	/**
	 * Returns the object with the same display attributes used to predict the
	 * size of the item in the combo's popup menu.
	 * 
	 * @return the Object used to determine display attributes
	 */
	public Object getPrototypeDisplayValue() {
		return prototypeDisplayValue;
	}
	
	/**
	 * Sets the object that is used to calculate the size of the
	 * selected item in the combo's popup menu.
	 * @param prototypeDisplayValue
	 *            the object to target in calculating the height to display picked values
	 */
	public void setPrototypeDisplayValue(Object prototypeDisplayValue) {
		this.prototypeDisplayValue = setStateUI(labels[9], this.prototypeDisplayValue, prototypeDisplayValue);
	}

	/**
	 * Adds a PopupMenuListener to this ULCComboBox.
	 * @param listener the IPopupMenuListener to add
	 */
	public void addPopupMenuListener(IPopupMenuListener listener) {
		addListener(labels[1], listener);
	}

	/**
	 * Removes a PopupMenuListener from this ULCComboBox.
	 * @param listener the IPopupMenuListener to remove
	 */
	public void removePopupMenuListener(IPopupMenuListener listener) {
		removeListener(labels[1], listener);
	}

	/**
	 * Returns an array of all the IPopupMenu listeners
	 * registered on this combo box.
	 *
	 * @return all of this combo box's <code>IPopupMenu</code> listeners
	 *         or an empty array if no popup menu listeners are
	 *         currently registered
	 *
	 * @see #addPopupMenuListener
	 * @see #removePopupMenuListener
	 */
	public IPopupMenuListener[] getPopupMenuListeners() {
		return (IPopupMenuListener[]) getListeners(labels[1], IPopupMenuListener.class);
	}

	
	/**
	 * Sets the tool tip text, the enabled state and the enabler of this
	 * <code>ULCComboBox</code> from the given <code>IAction</code>.
	 * Subclasses should override this method if they wish to configure
	 * additional properties.
	 * @param action the <code>IAction</code> from which to copy the properties from
	 */
	protected void configurePropertiesFromAction(IAction action) {
		setToolTipText((String)action.getValue(labels[13]));
		setEnabled(action.isEnabled());
		setEnabler(action.getEnabler());
	}

	
	/**
	 * Creates and returns a PropertyChangeListener that is responsible for
	 * listening for changes from the specified <code>IAction</code> and updating
	 * the appropriate properties.
	 * @param action the <code>IAction</code> to add the
	 *          <code>PropertyChangeListener</code>  to
	 */
	protected PropertyChangeListener createActionPropertyChangeListener(IAction action) {
		return new ActionPropertyListener();
	}
	
	private boolean isActionListener(IAction action) {
		return Arrays.asList(getListeners(labels[4])).contains(action);
	}
	
	@Override
	protected IDispatcher createDispatcher() {
		return new ULCComboBoxDispatcher();
	}

	protected class ULCComboBoxDispatcher extends ULCComponent.ULCComponentDispatcher {
		
		protected ULCComboBoxDispatcher() {
			super();
		}
		
		public final void updateSelectionForKey(char key) {
			ULCComboBox.this.updateSelectionForKey(key);
		}
	}
	
}
