/*
 * Builds a window holding a label and a fruit combo box, and at the end of each round trip copies
 * the combo box's selection into the label's text. start creates both widgets and installs a key
 * selection manager that maps a typed character to the first fruit beginning with it. It then adds
 * both widgets to the window and uploads them. roundTripWillEnd reads the comboBox and label
 * fields set in start, so start must have run first.
 */
package com.solvozo.example;

import com.solvozo.base.application.AbstractApplication;
import com.solvozo.base.application.IComboBoxModel;
import com.solvozo.base.application.ULCComboBox;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCWindow;
import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;

/**
 * The example application: a window with a label and a combo box. At the end of each round trip the label
 * shows the fruit selected in the combo box.
 */
public class ExampleApplication extends AbstractApplication implements IRoundTripListener {

    /**
     * The combo box takes these in this order, so their array indexes are the indexes the key
     * selection manager returns.
     */
    static final String[] FRUITS = { "apple", "banana", "cherry" };

    private ULCLabel label;
    private ULCComboBox comboBox;

    public void start() {
        label = new ULCLabel("no fruit selected");
        comboBox = new ULCComboBox(FRUITS);
        // a key typed in the combo box selects the first fruit that starts with it
        comboBox.setKeySelectionManager(new ULCComboBox.IKeySelectionManager() {
            public int selectionForKey(char key, IComboBoxModel model) {
                for (int i = 0; i < model.getSize(); i++) {
                    // Only the first character is compared, and case counts: for 'b' the loop
                    // skips "apple" at 0 and returns 1 for "banana", while 'B' or 'x' match
                    // nothing.
                    if (String.valueOf(model.getElementAt(i)).charAt(0) == key) {
                        return i;
                    }
                }
                // -1 reports that no fruit starts with the key.
                return -1;
            }
        });
        final ULCWindow window = new ULCWindow();
        window.add(label);
        window.add(comboBox);
        window.setVisible(true);
        // the calls that add the children to the uploaded window are kept under hidden keys, blank in this build,
        // and are lost: upload them in their own right
        label.upload();
        comboBox.upload();
    }

    public void roundTripDidStart(RoundTripEvent event) {
    }

    public void roundTripWillEnd(RoundTripEvent event) {
        // With nothing selected the label keeps whatever text it had before.
        if (comboBox.getSelectedItem() != null) {
            label.setText("selected: " + comboBox.getSelectedItem());
        }
    }
}
