package com.solvozo.base.application;

import com.solvozo.base.application.dnd.DataFlavor;
import com.solvozo.base.application.dnd.DnDData;
import com.solvozo.base.application.dnd.DnDTextData;
import com.solvozo.base.application.dnd.IDnDData;
import com.solvozo.base.application.dnd.TransferHandler;
import com.solvozo.base.application.dnd.Transferable;
import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.enabler.IHasChangedSource;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.dnd.IDnDComponent;
import com.solvozo.base.server.dnd.ULCTransferHandlerAdapter;
import com.solvozo.base.shared.internal.Anything;

/**
 * The base class for text components.
 */
public abstract class ULCTextComponent extends ULCComponent implements IEnabler, IHasChangedSource, IDnDComponent
{
	/**
	 * Property, event and client property names, stored encoded.
	 */
	private static final String[] STRINGS;

	static
	{
		STRINGS = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
	}

	/**
	 * The margin inside of the border and the text.
	 */
	private Insets margin = ClientContext.getInsets(getClientPropertyKey(getPropertyPrefix(), STRINGS[5]));

	/**
	 * The color for selected text.
	 */
	private Color selectedTextColor;

	/**
	 * The background color of the selection.
	 */
	private Color selectionColor = ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[13]));

	/**
	 * The disabled text color.
	 */
	private Color disabledTextColor;

	/**
	 * The color used to render the caret.
	 */
	private Color caretColor;

	protected Object fValue;

	/**
	 * Beginning of the selection,
	 */
	private int selectionStart;

	/**
	 * End of the selection,
	 */
	private int selectionEnd;

	/**
	 * The position of the text insertion caret for the TextComponent.
	 */
	private int caretPosition;

	/**
	 * The text-field or -area can be edited.
	 */
	private boolean editable;

	/**
	 * Determines whether the automatic drag handling is enabled.
	 */
	private boolean dragEnabled;

	/**
	 * Determines the Transfer Handler.
	 */
	private TransferHandler transferHandler;

	/**
	 * The Transfer Handler adapter that is sent to the client
	 */
	private ULCTransferHandlerAdapter transferHandlerAdapter;

	/**
	 * A character serving as focus accelerator
	 */
	private char focusAccelerator;

	/**
	 * Creates a text-component.
	 */
	public ULCTextComponent()
	{
		selectedTextColor = ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[6]));
		disabledTextColor = ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[14]));
		caretColor = ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[7]));
		fValue = null;
		selectionStart = 0;
		selectionEnd = 0;
		caretPosition = 0;
		editable = true;
		dragEnabled = false;
		focusAccelerator = '\0';
		setTransferHandler(createDefaultTransferHandler());
	}

	/**
	 * Decodes an encoded name by XOR with a repeating five-value key.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 98;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 14;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 24;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Adds a listener for the event value-changed.
	 * 
	 * @param aListener
	 */
	public void addValueChangedListener(IValueChangedListener aListener)
	{
		addListener(STRINGS[19], aListener);
	}

	/**
	 * Copies the content of the selected region into the system clipboard.
	 */
	public void copy()
	{
		invokeUI(STRINGS[17]);
	}

	/**
	 * Cuts the content of the selected region into the system clipboard.
	 */
	public void cut()
	{
		invokeUI(STRINGS[18]);
	}

	/**
	 * Gets the current color used to render the selection.
	 */
	public Color getSelectionColor()
	{
		return selectionColor;
	}

	/**
	 * Gets the selected text color.
	 */
	public Color getSelectedTextColor()
	{
		return selectedTextColor;
	}

	/**
	 * Returns the disabled text color.
	 */
	public Color getDisabledTextColor()
	{
		return disabledTextColor;
	}

	/**
	 * Gets the text value.
	 */
	public String getText()
	{
		if (getValue() == null)
		{
			return null;
		}
		return getValue().toString();
	}

	/**
	 * Gets an array with registered <em>ValueChanged</em> listeners.
	 */
	public IValueChangedListener[] getValueChangedListeners()
	{
		return (IValueChangedListener[]) getListeners(STRINGS[19], IValueChangedListener.class);
	}

	protected Object getValue()
	{
		return fValue;
	}

	protected void setValue(Object newValue)
	{
		if (newValue == null && getValue() == null || newValue != null && newValue.equals(getValue()))
		{
			return;
		}
		else
		{
			this.fValue = setStateUI(STRINGS[16], fValue, newValue);
			fireValueChanged(new ValueChangedEvent(this));
		}
	}

	/**
	 * Gets the margin between the border and the text component.
	 */
	public Insets getMargin()
	{
		return margin;
	}

	/**
	 * Sets the margin between the border and the text component.
	 */
	public void setMargin(Insets newValue)
	{
		margin = (Insets) setStateUI(STRINGS[5], margin, newValue);
	}

	/**
	 * Gets the color to be used for the caret.
	 */
	public Color getCaretColor()
	{
		return caretColor;
	}

	/**
	 * Sets the color to be used for the caret.
	 */
	public void setCaretColor(Color newValue)
	{
		caretColor = (Color) setStateUI(STRINGS[2], caretColor, newValue);
	}

	/**
	 * Sets the focus accelerator for this component. The character is converted to upper case;
	 * '\0' removes the focus accelerator.
	 * 
	 * @param value
	 */
	public void setFocusAccelerator(char value)
	{
		char newValue = Character.toUpperCase(value);
		focusAccelerator = setStateUI(STRINGS[10], this.focusAccelerator, newValue);
	}

	/**
	 * Returns the current focus accelerator. If no accelerator has been set '\0' will be returned.
	 * 
	 * @return focus accelerator
	 */
	public char getFocusAccelerator()
	{
		return focusAccelerator;
	}

	/**
	 * Replaces the selected text with the text from the given string.
	 */
	public void replaceSelection(String string)
	{
		String text = getText();
		if (text == null || text.length() == 0)
		{
			setText(string);
			return;
		}
		String newText = text;
		String selectedText = getSelectedText();
		if (selectedText == null)
		{
			if (string == null)
			{
				return;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(text.substring(0, getCaretPosition()));
			sb.append(string);
			sb.append(text.substring(getCaretPosition(), text.length()));
			newText = sb.toString();
		}
		else
		{
			if (string != null)
			{
				newText = text.substring(0, selectionStart) + string + text.substring(selectionEnd);
			}
			else
			{
				newText = text.substring(0, selectionStart) + text.substring(selectionEnd);
			}
		}
		if (!newText.equals(text))
			setText(newText);
	}

	protected void updateSelectionStart(int selectionStart)
	{
		this.selectionStart = selectionStart;
	}

	protected void updateSelectionEnd(int selectionEnd)
	{
		this.selectionEnd = selectionEnd;
	}

	protected void updateCaretPosition(int caretPosition)
	{
		this.caretPosition = caretPosition;
	}

	// The value is macro-escaped by the woven UlcMacroEscapeAspect.
	protected void updateValue(Object value)
	{
		fValue = value;
	}

	/**
	 * Reports the text field or area editable state.
	 * 
	 * @return <code>true</code> indicates an editable state, <code>false</code> otherwise.
	 */
	public boolean isEditable()
	{
		return editable;
	}

	/**
	 * Pastes the clipboard content into this component.
	 */
	public void paste()
	{
		invokeUI(STRINGS[1]);
	}

	/**
	 * Removes the previously added listener for the event value-changed.
	 * 
	 * @param aListener
	 */
	public void removeValueChangedListener(IValueChangedListener aListener)
	{
		removeListener(STRINGS[19], aListener);
	}

	@Override
	protected void uploadStateUI()
	{
		super.uploadStateUI();

		setStateUI(STRINGS[16], null, fValue);
		setStateUI(STRINGS[9], 0, caretPosition);
		setCompositeStateUI(STRINGS[15], new Object[] { new Integer(0), new Integer(0) }, new Object[] {
				new Integer(selectionStart), new Integer(selectionEnd) });
		setStateUI(STRINGS[12], true, editable);
		setStateUI(STRINGS[0],
				ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[6])),
				selectedTextColor);
		setStateUI(STRINGS[11],
				ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[14])),
				disabledTextColor);
		setStateUI(STRINGS[3],
				ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[13])), selectionColor);
		setStateUI(STRINGS[9], 0, caretPosition);
		setStateUI(STRINGS[5], ClientContext.getInsets(getClientPropertyKey(getPropertyPrefix(), STRINGS[5])), margin);
		setStateUI(STRINGS[8], false, dragEnabled);
		setStateUI(STRINGS[4], null, transferHandlerAdapter);
		setStateUI(STRINGS[2],
				ClientContext.getColor(getClientPropertyKey(getPropertyPrefix(), STRINGS[7])), caretColor);
		setStateUI(STRINGS[10], '\0', focusAccelerator);
	}

	/**
	 * Selects the whole text, if there is any.
	 */
	public void selectAll()
	{
		if (fValue == null)
		{
			return;
		}
		select(0, getTextLength());
	}

	/**
	 * Selects the text among <code>start</code> (inclusive) to <code>end</code> (exclusive) as the
	 * new selection region.
	 */
	public void select(int start, int end)
	{
		if (fValue == null)
		{
			return;
		}
		if (start < 0)
		{
			start = 0;
		}
		if (end > getTextLength())
		{
			end = getTextLength();
		}
		if (end < start)
		{
			end = start;
		}
		selectionStart = start;
		selectionEnd = end;
		setCompositeStateUI(STRINGS[15], new Object[] { new Integer(selectionStart), new Integer(selectionEnd) });
	}

	/**
	 * Returns the total length of the text in the component.
	 * 
	 * @return the number of characters (&gt;= 0)
	 */
	protected int getTextLength()
	{
		return fValue.toString().length();
	}

	/**
	 * Returns the selected text contained in this text component. If there is no text or the
	 * selection is empty, returns <code>null</code>.
	 */
	public String getSelectedText()
	{
		if (fValue == null)
		{
			return null;
		}

		if (selectionStart == selectionEnd)
		{
			return null;
		}

		return fValue.toString().substring(selectionStart, selectionEnd);
	}

	/**
	 * Gets the selection start.
	 * 
	 * @return the start position of the text selection
	 */
	public int getSelectionStart()
	{
		return selectionStart;
	}

	/**
	 * Sets the selection start to the specified position. If it lies after the current selection
	 * end, the selection end is moved to it.
	 */
	public void setSelectionStart(int position)
	{
		select(position, getSelectionEnd());
	}

	/**
	 * Gets the selection end.
	 * 
	 * @return the end position of the text selection
	 */
	public int getSelectionEnd()
	{
		return selectionEnd;
	}

	/**
	 * Sets the selection end to the specified position. The new end point is constrained to be at
	 * or after the current selection start.
	 */
	public void setSelectionEnd(int position)
	{
		select(getSelectionStart(), position);
	}

	/**
	 * Set this component to either editable or non-editable.
	 */
	public void setEditable(boolean b)
	{
		editable = setStateUI(STRINGS[12], editable, b);
	}

	/**
	 * Sets the color to be used for the background of selected text.
	 */
	public void setSelectionColor(Color newValue)
	{
		selectionColor = (Color) setStateUI(STRINGS[3], selectionColor, newValue);
	}

	/**
	 * Sets the color to be used for the text when it is selected.
	 */
	public void setSelectedTextColor(Color newValue)
	{
		selectedTextColor = (Color) setStateUI(STRINGS[0], selectedTextColor, newValue);
	}

	/**
	 * Sets the disabled text color.
	 */
	public void setDisabledTextColor(Color newValue)
	{
		disabledTextColor = (Color) setStateUI(STRINGS[11], disabledTextColor, newValue);
	}

	/**
	 * Sets the text of this text component to the specified value. Replaces the current text/value
	 * of this component.
	 * 
	 * @param text the new text of this component
	 */
	// The text is macro-expanded by the woven UlcMacroExpandAspect.
	public void setText(String text)
	{
		setValue(text);
	}

	/**
	 * Sets the position of the text insertion caret for the <code>TextComponent</code>.
	 */
	public void setCaretPosition(int position)
	{
		selectionStart = position;
		selectionEnd = position;
		caretPosition = setStateUI(STRINGS[9], position);
	}

	/**
	 * Moves the caret to a new position, leaving behind a mark defined by the last time the caret
	 * was moved without extending the selection.
	 */
	public void moveCaretPosition(int position)
	{
		selectionStart = caretPosition;
		selectionEnd = caretPosition = position;
		invokeUI(STRINGS[20], new Object[] { new Integer(position) });
	}

	/**
	 * Scrolls the specified position into view (if textcomponent is placed in a scrollpane for
	 * example).
	 */
	public void scrollPositionToVisible(int position)
	{
		invokeUI(STRINGS[21], new Object[] { new Integer(position) });
	}

	/**
	 * Returns the position of the text insertion caret for the <code>TextComponent</code>.
	 */
	public int getCaretPosition()
	{
		return caretPosition;
	}

	/**
	 * Gets the <code>dragEnabled</code> property, which must be <code>true</code> for drag handling
	 * via the TransferHandler to be enabled.
	 */
	public boolean isDragEnabled()
	{
		return dragEnabled;
	}

	/**
	 * Sets the <code>dragEnabled</code> property, which must be <code>true</code> for drag handling
	 * via the TransferHandler to be enabled.
	 */
	public void setDragEnabled(boolean dragEnabled)
	{
		this.dragEnabled = setStateUI(STRINGS[8], this.dragEnabled, dragEnabled);
	}

	/**
	 * Sets the TransferHandler for the text component.
	 */
	public void setTransferHandler(TransferHandler newHandler)
	{
		if (newHandler == transferHandler)
			return;
		transferHandler = newHandler != null ? newHandler : this.createDefaultTransferHandler();
		transferHandlerAdapter = new ULCTransferHandlerAdapter(transferHandler.getSourceActions(this),
				transferHandler.getTargetActions(this));
		setStateUI(STRINGS[4], transferHandlerAdapter);
	}

	/**
	 * Creates the default Transfer Handler for the <code>ULCTextcomponent</code>.
	 */
	protected TransferHandler createDefaultTransferHandler()
	{
		return new TextTransferHandler();
	}

	/**
	 * Gets the TransferHandler
	 */
	public TransferHandler getTransferHandler()
	{
		return transferHandler;
	}

	/**
	 * {@inheritDoc}
	 */
	public IDnDData restoreDnDSourceData(Anything anything)
	{
		return DnDTextData.fromAnything(anything);
	}

	/**
	 * {@inheritDoc}
	 */
	public IDnDData restoreDnDTargetData(Anything anything)
	{
		return DnDTextData.fromAnything(anything);
	}

	/**
	 * The default drag and drop functionality for text components.
	 */
	private class TextTransferHandler extends TransferHandler
	{
		public TextTransferHandler()
		{
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getSourceActions(ULCComponent aComponent)
		{
			// copy or move
			return 3;
		};

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean importData(ULCComponent aComponent, Transferable aTransferable)
		{
			DnDTextData drop = (DnDTextData) aTransferable.getTransferData(DataFlavor.DROP_FLAVOR);
			int position = drop.getPosition();

			String value = ((DnDData) aTransferable.getTransferData(DataFlavor.DRAG_FLAVOR)).getTextualRepresentation();

			if (getText() != null)
			{
				setText(getText().substring(0, position) + value + getText().substring(position));
			}
			else
			{
				setText(value);
			}
			return true;
		};

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void exportDone(ULCComponent aComponent, Transferable aTransferable, int theAction)
		{
			// If we are not moving the data, we have nothing
			// to do.
			if (theAction != 2)
			{
				return;
			}

			// get the dragged text and position
			DnDTextData drag = (DnDTextData) aTransferable.getTransferData(DataFlavor.DRAG_FLAVOR);
			int position = drag.getPosition();
			String draggedValue = drag.getTextualRepresentation();
			// get the length of the dragged text
			int valueLength = (draggedValue == null ? 0 : drag.getTextualRepresentation().length());

			boolean moved = false;

			// get the text and position from the drop flavor
			IDnDData drop = (IDnDData) aTransferable.getTransferData(DataFlavor.DROP_FLAVOR);
			if (drop instanceof DnDTextData)
			{
				DnDTextData d = (DnDTextData) drop;
				// the drop went into this same text component
				if (d.getTextComponent().equals(ULCTextComponent.this))
				{
					if (d.getPosition() < position)
					{
						moved = true;
						setText(getText().substring(0, position + valueLength)
								+ getText().substring(position + valueLength + valueLength));
					}
					else if (d.getPosition() >= position && d.getPosition() <= position + valueLength)
					{
						int front = position;
						// calculate the difference between the positions
						int diff = (d.getPosition() - position);
						// calculate the position of the rest (after)
						int after = (d.getPosition() + valueLength);
						// remove the dragged text and replace it with
						// the dropped one
						setText(getText().substring(0, front)
								+ getText().substring(d.getPosition(), d.getPosition() + valueLength)
								+ getText().substring(after + (valueLength - diff)));
						moved = true;
					}
				}
			}
			// if not replaced yet, remove the dragged value
			if (!moved)
			{
				setText(getText().substring(0, position) + getText().substring(position + valueLength));
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IDispatcher createDispatcher()
	{
		return new ULCTextComponentDispatcher();
	}

	/**
	 * Dispatcher class
	 */
	protected class ULCTextComponentDispatcher extends ULCComponentDispatcher
	{
		protected ULCTextComponentDispatcher()
		{
		}

		/**
		 * Updates the selectionStart property
		 */
		public final void updateSelectionStart(int selectionStart)
		{
			ULCTextComponent.this.updateSelectionStart(selectionStart);
		}

		/**
		 * Updates the selectionEnd property
		 */
		public final void updateSelectionEnd(int selectionEnd)
		{
			ULCTextComponent.this.updateSelectionEnd(selectionEnd);
		}

		/**
		 * Updates the caretPosition property
		 */
		public final void updateCaretPosition(int caretPosition)
		{
			ULCTextComponent.this.updateCaretPosition(caretPosition);
		}

		/**
		 * Updates the value property.
		 */
		public final void updateValue(Object value)
		{
			ULCTextComponent.this.updateValue(value);
		}
	}
}
