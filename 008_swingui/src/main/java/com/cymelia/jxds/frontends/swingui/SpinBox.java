/*
 * A numeric spin control that pairs either a whole-number field or a decimal field with a vertical
 * pair of arrow buttons, the mode being fixed by the constructor used and recorded in doubleOn.
 * Mouse clicks, held presses, the Up and Down keys and accessible actions all end in the buttons'
 * doClick, whose action listeners step the value by the increment, clamp it to the bounds and
 * notify ChangeListeners. Losing focus clamps whatever was typed and notifies listeners too. Only
 * the active field is built, so the int getters and setters work only on an integer box and the
 * double ones only on a decimal box.
 */
package com.cymelia.jxds.frontends.swingui;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleText;
import javax.accessibility.AccessibleValue;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class SpinBox extends JPanel {
	/**
	 * Bounds for integer mode; validateValue clamps every stepped, set or focus-checked value to
	 * them.
	 */
	private int min = 0;
	private int max = 0;
	private int incrementValue;
	private int maxChar;
	private int decPlaces;
	private double minD = 0.0;
	private double maxD = 0.0;
	private double incrementValueD;
	/**
	 * Set only by the double constructor; selects whether mode-dependent methods use dnf or wnf.
	 */
	private boolean doubleOn = false;
	
	private JButton upButton, downButton;
	/**
	 * Created on the first notification and reused for all later ones, since its source is always
	 * this box.
	 */
	private ChangeEvent changeEvent;
	private EventListenerList listenerList = new EventListenerList();
	
	private WholeNumberField wnf;
	private DecimalNumberField dnf;

	/**
	 * Kept so cleanup can detach them; only the listener for the active mode is ever non-null.
	 */
	private DecimalFieldListener decimalFieldListener = null;
	private AttributeFieldListener attributeFieldListener = null;
	
	private LocalizedResources rsrc = new LocalizedResources(getClass().getName());
	/**
	 * Formats the accessible action descriptions, with the current increment as argument 0.
	 */
	private MessageFormat incrementMf = new MessageFormat(rsrc.getString("IncrementBy"));	
	private MessageFormat decrementMf = new MessageFormat(rsrc.getString("DecrementBy"));	
	
	public SpinBox(int min, int max, int val, int inc, int chars) {

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.min = min;
		this.max = max;
		this.maxChar = chars;
		this.incrementValue=inc;
		
		Container arrows = Box.createVerticalBox();
		
		// The mouse listener drives auto-repeat while the button is held; the single-step action
		// comes from the action listener added below.
		this.upButton = new ArrowButton(this, new ImageIcon(getClass().getResource("images/SmallUp.png")));
		this.upButton.setMargin(new Insets(0,0,0,0));		
		this.upButton.addMouseListener(new ArrowButtonListener(this, true));

		this.downButton = new ArrowButton(this, new ImageIcon(getClass().getResource("images/SmallDown.png")));
		this.downButton.setMargin(new Insets(0,0,0,0));		
		this.downButton.addMouseListener(new ArrowButtonListener(this, false));

		Container ro = arrows;
		ro.add(this.upButton);
		ro.add(this.downButton);
	
		this.wnf = new WholeNumberField(chars);
		this.wnf.setMargin(new Insets(0,0,0,7));
		// Pins the maximum to the preferred size so the X-axis BoxLayout does not stretch the
		// field across the panel.
		this.wnf.setMaximumSize(this.wnf.getPreferredSize());
		this.wnf.addKeyListener(new UpDownKeyListener(this));

		add(this.wnf);		
		add(arrows);			

		this.wnf.setValue(val);
		
		this.attributeFieldListener = new AttributeFieldListener(this);
		this.wnf.addFocusListener(this.attributeFieldListener);				// When the focus is lost	
		
		this.wnf.addActionListener(new AttrFieldListener()); 				// When an ENTER is hit
		
	    // Direct clicks and every doClick from keys, the repeat timer and accessibility reach
	    // these listeners, so stepping logic lives in one place.
	    this.upButton.addActionListener(new upButtonListener()); 	// When the up button is hit
	    this.downButton.addActionListener(new downButtonListener());// When the down button is hit
	}
	
	/**
	 * Decimal mode: the same layout as the int constructor, but with a DecimalNumberField that
	 * formats to decPlaces.
	 */
	public SpinBox(double min, double max, double val, double inc, int decPlaces, int chars) {

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.minD = min;
		this.maxD = max;
		this.maxChar = chars;
		this.incrementValueD=inc;
		this.decPlaces = decPlaces;
		this.doubleOn = true;
		
		Container arrows = Box.createVerticalBox();
		
		this.upButton = new ArrowButton(this, new ImageIcon(getClass().getResource("images/SmallUp.png")));
		this.upButton.setMargin(new Insets(0,0,0,0));		
		this.upButton.addMouseListener(new ArrowButtonListener(this, true));

		this.downButton = new ArrowButton(this, new ImageIcon(getClass().getResource("images/SmallDown.png")));
		this.downButton.setMargin(new Insets(0,0,0,0));		
		this.downButton.addMouseListener(new ArrowButtonListener(this, false));

		Container ro = arrows;
		ro.add(this.upButton);
		ro.add(this.downButton);
	
		this.dnf = new DecimalNumberField(chars, decPlaces);
		this.dnf.setMargin(new Insets(0,0,0,7));
		this.dnf.setMaximumSize(this.dnf.getPreferredSize());
		this.dnf.addKeyListener(new UpDownKeyListener(this));

		add(this.dnf);		
		add(arrows);			

		this.dnf.setValue(val);
		
		this.decimalFieldListener = new DecimalFieldListener(this);
		this.dnf.addFocusListener(this.decimalFieldListener);				// When the focus is lost	
		
		this.dnf.addActionListener(new AttrFieldListener()); 				// When an ENTER is hit
		
	    this.upButton.addActionListener(new upButtonListener()); 	// When the up button is hit
	    this.downButton.addActionListener(new downButtonListener());// When the down button is hit
	}
	
	class AttrFieldListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
		}
	}
	
// What to do when the up button is pressed
	class upButtonListener implements ActionListener {
		/**
		 * Focus goes back to the field after stepping because the arrow buttons cannot hold it,
		 * which keeps the Up and Down keys working.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (!doubleOn) {
				processUpDown(incrementValue);
				wnf.requestFocus(); 
			} else {
				processUpDown(incrementValueD);
				dnf.requestFocus(); 
			}
		}
	}

// What to do when the down button is pressed
	class downButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			if (!doubleOn) {
				processUpDown(-incrementValue);
				wnf.requestFocus(); 
			} else {
				processUpDown(-incrementValueD);
				dnf.requestFocus(); 			
			}
		}
	}

	/**
	 * Skips the step only when the value already sits at Integer.MAX_VALUE and d is positive, or
	 * at Integer.MIN_VALUE and d is negative; then neither the field nor listeners change. With
	 * whole 5 and d -1 the field becomes validateValue(4).
	 */
	private void processUpDown(final int d) {
		// need to protect from overflow:
		int	whole = wnf.getWholeNumValue();
		if (!(whole == Integer.MAX_VALUE && d > 0 || whole == Integer.MIN_VALUE && d < 0)) {
			wnf.setValue(validateValue(whole+d));   // validate the new value
			fireStateChanged();
		}
	}
	
	/**
	 * With value 0.9, increment 0.25 and maxD 1.0, the sum 1.15 is clamped to 1.0 with a beep and
	 * listeners are still notified.
	 */
	private void processUpDown(final double d) {
		double whole = dnf.getDecimalNumValue();
		whole += d;
		dnf.setValue(validateValue(whole));	 // validate the new value
		fireStateChanged();
	}

// return a valid value between min and max, return min or max if out of range. 
	private int validateValue(final int d) {
		int revisedVal = d;
		if (d > max) {
			revisedVal = max;
			Toolkit.getDefaultToolkit().beep();
		}
		if (revisedVal < min) {
			revisedVal = min;
			Toolkit.getDefaultToolkit().beep();
		}
		return revisedVal;
	}
	
// return a valid value between min and max, return min or max if out of range. 
	private double validateValue(final double d) {
		double revisedVal = d;
		if (d > maxD) {
			revisedVal = maxD;
			Toolkit.getDefaultToolkit().beep();
		}
		if (revisedVal < minD) {
			revisedVal = minD;
			Toolkit.getDefaultToolkit().beep();
		}
		return revisedVal;
	}
	
// show the given text in the field of the spinbox
	public void setUnspecifiedText(String attrName) {
		if (doubleOn) 
			dnf.setText(attrName);
		else
			wnf.setText(attrName);
	}
 
// Enable or disable the the spinbox
	public void setEnabled(boolean on) {
		if (doubleOn)
			dnf.setEnabled(on);
		else
			wnf.setEnabled(on);
		this.upButton.setEnabled(on);
		this.downButton.setEnabled(on);
	}
	
// get the current value of the spinbox
	public int getCurrentValue() {
		return wnf.getWholeNumValue();
	}
	
// get the current value of the spinbox
	public double getDecimalValue() {
		return dnf.getDecimalNumValue();
	}
	
	//	set the current value of the spinbox
	public void setCurrentValue(int val) {
		wnf.setValue(validateValue(val));
	}
	
	//	set the current value of the spinbox
	public void setCurrentValue(double val) {
		dnf.setValue(validateValue(val));
	}
	
	/**
	 * Uses dnf, so it applies to a decimal box only.
	 */
	public void setDecimalPlaces(int places) {
		decPlaces = places;
		dnf.setDecimalPlaces(places);
	}
	
	public int getDecimalPlaces() {
		return decPlaces;
	}
	
//	increment value change
	public void setIncrement(double inc) {
		incrementValueD=inc;
	}

	public void setIncrement(int inc) {
		incrementValue=inc;
	}

//	minimum value change
	public void setMinimumValue(double min) {
		minD = min;
	}
	
//	maximum value change
	public void setMaximumValue(double max) {
		maxD = max;
	}

//	minimum value change
	public void setMinimumValue(int min) {
		this.min = min;
	}
	
//	maximum value change
	public void setMaximumValue(int max) {
		this.max = max;
	}
	
//	maximum chars allowed. Note this does *not* relate to decimal places!
	public void setMaximumCharacters(int chars) {
		maxChar = chars;
		if (doubleOn)
			dnf.setMaximumCharacters(chars);
		else
			wnf.setMaximumCharacters(chars);
	}

	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}

	/**
	 * The listener array holds class and listener in pairs, so the loop walks back two at a time
	 * and the most recently added listener hears first.
	 */
	public void fireStateChanged() {
		/* Guaranteed to return a non-null array */
		Object[] listeners = listenerList.getListenerList();
		/* Process the listeners last to first, notifying those
		* that are interested in this event */
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i]==ChangeListener.class) {
					if (changeEvent == null)
						changeEvent = new ChangeEvent(this);
					((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
				}
		}
	}

	/**
	 * Every focus loss reads, clamps, rewrites and fires, even when the value did not change.
	 */
	static class DecimalFieldListener extends FocusAdapter {
		private final SpinBox spinBox;
		DecimalFieldListener(SpinBox sb) {
			spinBox = sb;
		}
		public void focusLost(final FocusEvent e) {
			double val = ((DecimalNumberField)e.getSource()).getDecimalNumValue();
			spinBox.dnf.setValue(spinBox.validateValue(val));
			spinBox.fireStateChanged();
		}
	} // end DecimalFieldListener
	
	static class AttributeFieldListener extends FocusAdapter {
		private final SpinBox spinBox;
		
		AttributeFieldListener(SpinBox sb) {
			spinBox = sb;
		}
		
		/**
		 * The integer counterpart of DecimalFieldListener, clamping against min and max.
		 */
		public void focusLost(final FocusEvent e) {
			int	whole = ((WholeNumberField)e.getSource()).getWholeNumValue();
			spinBox.wnf.setValue(spinBox.validateValue(whole));
			spinBox.fireStateChanged();
		}
	} // end AttributeFieldListener

	/**
	 * Turns Up and Down keys in the field into button clicks, so keyboard steps follow the mouse
	 * path including focus return and events.
	 */
	static class UpDownKeyListener extends KeyAdapter {
		private final SpinBox spinBox;
		UpDownKeyListener(SpinBox sb) {
			spinBox = sb;
		}
		
		public void keyPressed(final KeyEvent eo) {
			if (eo.getKeyCode() == KeyEvent.VK_UP)
				spinBox.upButton.doClick();
			else if (eo.getKeyCode() == KeyEvent.VK_DOWN)
				spinBox.downButton.doClick();
		}
	}

	static class ArrowButton extends JButton {
		private final SpinBox spinBox;
		ArrowButton(SpinBox sb, final Icon i) {
			super(i);
			spinBox = sb;
		}
		/**
		 * Keeps the arrow buttons from taking keyboard focus, so focus stays in the number field.
		 */
		public boolean isFocusTraversable() { 
			return false;
		}
	} // end ArrowButton

	/**
	 * Holding a button starts a Timer that first fires after 300 ms and then every 60 ms, each
	 * tick calling doClick. A one-second hold gives ticks at 300, 360 through 960 ms, 12 steps,
	 * plus the button's own click on release.
	 */
	private static class ArrowButtonListener extends MouseAdapter implements ActionListener {
		final Timer autoRepeatTimer;
		final boolean isNext;
		private final SpinBox spinBox;
		ArrowButtonListener(SpinBox sb,final boolean flag) {
			spinBox = sb;
			isNext = flag;
			autoRepeatTimer = new Timer(60, this);
			autoRepeatTimer.setInitialDelay(300);
		}
		public void actionPerformed(final ActionEvent ev) { 
			if (isNext) spinBox.upButton.doClick();
			else spinBox.downButton.doClick();
		}

		public void mousePressed(final MouseEvent e) {
			// Only a left press on an enabled button starts repeating; release always stops the
			// timer.
			if (SwingUtilities.isLeftMouseButton(e) && e.getComponent().isEnabled())
				autoRepeatTimer.start();
		}
		
		public void mouseReleased(final MouseEvent e) {
			autoRepeatTimer.stop();
		}
	} // end ArrowButtonListener

	/**
	 * After this, focus loss no longer clamps or fires; the key, mouse and action listeners stay
	 * attached.
	 */
	public void cleanup() {
		if (decimalFieldListener != null) dnf.removeFocusListener(decimalFieldListener);
		if (attributeFieldListener != null) wnf.removeFocusListener(attributeFieldListener);
	}

	/**
	 * Exposes two actions: index 0 increments and index 1 decrements; any other index gives a null
	 * description and a false result.
	 */
	protected class AccessibleSpinBoxAction implements AccessibleAction {

		public int getAccessibleActionCount() {
			return 2;
		}

		public String getAccessibleActionDescription(final int i) {
			if (i == 0) {
				if (doubleOn) 
					return incrementMf.format(new Object[] {String.valueOf(incrementValueD)});
				else
					return incrementMf.format(new Object[] {String.valueOf(incrementValue)});
			} else if (i == 1) {
				if (doubleOn) 
					return decrementMf.format(new Object[] {String.valueOf(incrementValueD)});
				else
					return decrementMf.format(new Object[] {String.valueOf(incrementValue)});
			}
			
			return null;
		}

		public boolean doAccessibleAction(final int i) {
			if (i == 0) {
				// Goes through doClick so accessible actions clamp, fire and move focus the same
				// way mouse clicks do.
				upButton.doClick();
				return true;
			} 
			else if (i == 1) {
				downButton.doClick();
				return true;
			} 
			else
				return false;
		}
		
		public String toString() {
			return "getAccessibleActionCount=2, getAccessibleActionDescription(0)=\"Increment the value\", getAccessibleActionDescription(1)=\"Decrement the value\"";
		}
	} // end AccessibleSpinBoxAction
	
	/**
	 * These methods allow screenreader software such as JAWS, Narrator, Outspoken, etc to get at the numeric value of the spinbox and move the value up and down.
	 * Since the Spinbox is made up of several component including an arrow, a numeric field, and two direction buttons the AccessibleSpinBox mechanism translates these
	 * control management behaviors the JAWS or whatever control management paradigm expects them to be.
	 */
	protected static class AccessibleSpinBox extends JComponent.AccessibleJComponent {
		/**
		 * Both helpers are built on first request and then reused.
		 */
		private AccessibleAction accessibleAction = null;
		private AccessibleValue accessibleValue = null;		
		private final SpinBox spinBox;
	
		protected AccessibleSpinBox(SpinBox sb) {
			// AccessibleJComponent is an inner class of JComponent, so this qualified super call
			// makes sb its enclosing instance.
			sb.super();
			spinBox = sb;
		}
		
		public AccessibleAction getAccessibleAction() {
			if (accessibleAction == null)
				accessibleAction = spinBox.new AccessibleSpinBoxAction(); // returns an instance of AccessibleSpinBoxAction

			return accessibleAction;
		}
	
		/**
		 * Text access is delegated to the active field's own accessible context.
		 */
		public AccessibleText getAccessibleText() {
			if (spinBox.doubleOn)
				return spinBox.dnf.getAccessibleContext().getAccessibleText();
			else
				return spinBox.wnf.getAccessibleContext().getAccessibleText();
		}

		public AccessibleValue getAccessibleValue() {
			if (accessibleValue == null)
				accessibleValue = spinBox.new AccessibleSpinBoxValue();
	
			return accessibleValue;
		}
	}

	protected class AccessibleSpinBoxValue implements AccessibleValue {

		/**
		 * Reports the current value and bounds boxed as Double or Integer according to the mode.
		 */
		public Number getCurrentAccessibleValue() {
			if (doubleOn)
				return new Double(getDecimalValue());
			else
				return new Integer(getCurrentValue());
		}
	
		public Number getMinimumAccessibleValue() {
			if (doubleOn)
				return new Double(minD); 
			else
				return new Integer(min);
		}
	
		public Number getMaximumAccessibleValue() {
			if (doubleOn)
				return new Double(maxD);
			else
				return new Integer(max);
		}
	
		/**
		 * Clamps through setCurrentValue and fires no change event; always reports true even when
		 * clamped. On an int box of 0 to 10, 12.7 becomes 12 by intValue and then 10.
		 */
		public boolean setCurrentAccessibleValue(final Number n) {
			if (doubleOn)
				setCurrentValue(n.doubleValue());
			else
				setCurrentValue(n.intValue());
			return true;
		}
	
		public String toString() {
			StringBuffer resultBuf = new StringBuffer();
			resultBuf.append("getCurrentAccessibleValue=");
			resultBuf.append(getCurrentAccessibleValue());

			resultBuf.append(", getMinimumAccessibleValue=");
			resultBuf.append(getMinimumAccessibleValue());

			resultBuf.append(", getMaximumAccessibleValue=");
			resultBuf.append(getMaximumAccessibleValue());

			return resultBuf.toString();
		}
	}
		
	/**
	 * Fills JComponent's protected accessibleContext field on the first call and returns the same
	 * object afterwards.
	 */
	public AccessibleContext getAccessibleContext() {
		if (accessibleContext == null)
			accessibleContext = new AccessibleSpinBox(this);
		
		return accessibleContext;
	}
}
