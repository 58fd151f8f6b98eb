package com.cymelia.jxds.frontends.swingui;

import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfEnum;
import com.cymelia.jxds.core.attribute.Ipp1SetOfKeyword;
import com.cymelia.jxds.core.attribute.IppBoolean;
import com.cymelia.jxds.core.attribute.IppEnum;
import com.cymelia.jxds.core.attribute.IppInteger;
import com.cymelia.jxds.core.attribute.IppKeyword;
import com.cymelia.jxds.core.attribute.IppNameWL;
import com.cymelia.jxds.core.attribute.IppRangeOfInteger;
import com.cymelia.jxds.core.attribute.IppTextWL;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.iModel;
import com.cymelia.jxds.core.util.Logger;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Contains static methods and stores common variables used by
 * many UI objects.
 */


public class UIUtil {
	protected static File rootUIInfo;
	
	/**
	 * Must be set through setUIFrame before exit() runs as an applet, which calls dispose() on it,
	 * and it is passed as the owner of every error dialog raised here.
	 */
	private static UIFrame uiframe = null;
	private static Properties moleculeMap = null;
	
	//Flag telling whether a new ticket has been loaded.
	private static boolean newTicketLoaded = false;
	
	private static Logger logger = Logger.getInstance();
	
	//Number of items displayed by the attribute comboboxes.
	public static final int COMBO_BOX_SIZE = 14;
	
	protected static void setUIFrame(UIFrame uiframe){
		UIUtil.uiframe = uiframe;
	}
	
	protected static UIFrame getUIFrame(){
		return uiframe;
	}
	
	protected static void setMoleculeMap(Properties moleculeMap){
		UIUtil.moleculeMap = moleculeMap;
	}
	
	protected static Properties getMoleculeMap(){
		return moleculeMap;
	}
	
	protected static boolean isNewTicketLoaded(){
		return newTicketLoaded;
	}
	
	protected static void setNewTicketLoaded(boolean b){
		newTicketLoaded = b;
	}
	
	//Will either dispose the applet or exit the application, depending on the 
	//flag set in JxdsSystem.
	public static void exit(){
		// Cleanup runs in both branches before the frame is disposed or the VM ends, since
		// System.exit never returns.
		if(JxdsSystem.getRunningAsApplet()){
			logger.log(2, "ui", "--UI:UIUtil: exit(), disposing the applet.");

			//Perform necessary clean up. 
			JxdsSystem.cleanUpBeforeExit();
			
			//Remove the UIFrame, Causing that applet to dispose.
			uiframe.dispose();
		}
		else{
			logger.log(2, "ui", "--UI:UIUtil: exit(), Calling System.exit() on the application.");

			//Perform necessary clean up. 
			JxdsSystem.cleanUpBeforeExit();
			
			//Exit application.
			System.exit(0);
		}
	}
	//Used by many UI objects to strip the -supported section of the IPP complex
	//attribute names. The substring(int 1, int 2) method extracts everything
	//from the first int to the second exclusive. 
	public static String stripSupported(String s){
		// The name must contain "-supported", or lastIndexOf gives -1 and substring throws. For
		// example "media-supported" becomes "media".
		return s.substring(0, s.lastIndexOf("-supported"));	
	}
	
	//Maps a tab position name to the matching SwingConstants value,
	//defaulting to LEFT for unknown names.
	public static int whichTabPosition(String tabPos){
		// 2 is SwingConstants.LEFT, kept when no name matches and an error dialog is shown.
		int result = 2;

		if(tabPos.equals("setTop"))
			result = SwingConstants.TOP;
		else if(tabPos.equals("setLeft"))
			result = SwingConstants.LEFT;
		else if(tabPos.equals("setBottom"))
			result = SwingConstants.BOTTOM;
		else if(tabPos.equals("setRight"))
			result = SwingConstants.RIGHT;
		else{
			new UIError(uiframe, "TabPosition");
			logger.log(2, "ui", "--UI:UIUtil: whichTabPosition: Defaulting tab position");
		}	
		return result;
	}

	/*
	Places the window horizontally centered on its parent, vertically at the
	golden ratio of the parent's height, kept within the screen.
	*/
	protected static void positionWindow(Window w){
		
		Window parent = w.getOwner();
		
		if((parent != null) && (parent.isShowing())){

			//Get dimensions
			Dimension pSize = parent.getSize();
			Dimension wSize = w.getSize();
			Dimension screenSize = w.getToolkit().getScreenSize();
			
			//Get location of parent's top-left corner
			Point pLocation = parent.getLocation();
			
			//Set (x,y) to the parent's top-left corner
			int y = (int)pLocation.y;
			int x = (int)pLocation.x;
			
			//Move down to the golden mean of the parent's height and
			//center horizontally on the parent
			int pHeight = (int)pSize.getHeight();
			// With a parent 500 high, 500 / 1.618 = 309, so y moves down 191, about 38% of the
			// way. Half the window height is then subtracted so the window's centre sits there.
			y += pHeight - (int)(pHeight / 1.618);
			x +=(int)((pSize.getWidth() - wSize.getWidth()) * 0.5);
			
			//Subtract half of this popup's height
			y -= (int)wSize.getHeight() / 2;
			
			//Check for edges and reposition accordingly
			int height = (int)wSize.getHeight();
			int width = (int)wSize.getWidth();
			int maxWidth = (int)screenSize.getWidth();
			int maxHeight = (int)screenSize.getHeight();
			
			// Clamps to the screen. If the window is taller or wider than the screen, the else
			// branch can still leave a negative coordinate.
			if(y < 0)
				y = 0;
			else if((y + height) > maxHeight)
				y = maxHeight - height;

			if(x < 0)
				x = 0;
			else if((x + width) > maxWidth)
				x = maxWidth - width;
				
			//Set location
			w.setLocation(x, y);
			
		}
		else{
			logger.log(2, "ui", "--UI:UIUtil: tried to put child window at golden mean but there is no parent or parent is not currently showing, centering window on screen");
			centerWindow(w);
		}
	}
	
	/*
	Center window on screen
	*/
	protected static void centerWindow(Window w){
		logger.log(2, "ui", "--UI:UIUtil: centerWindow");
		
		Dimension screen = w.getToolkit().getScreenSize();
		Dimension size = w.getSize();
		
		// A window larger than the screen is pinned to 0 so its top-left corner stays on screen.
		int y = (int)((screen.height - size.height) * 0.5);
		int x = (int)((screen.width - size.width) * 0.5);
		
		if(y < 0)
			y = 0;
		if(x < 0)
			x = 0;
		
		w.setLocation(x, y);
	}
	
	//Delete all user set preferences.
	protected static void deleteUserSettings(){
		//First get the base UIInfo directory.
		File root = new File(System.getProperty("user.home") + JxdsSystem.getSeparator() + JxdsSystem.getJxdsUIRootInfoDir());
		if(root.exists()){
			// Removes the root directory itself as well as everything below it.
			deleteSubFiles(root);
		}
	}
	
	//deleteSubFiles is called recursively to delete the files and directories
	//below the file passed in, and then the file itself.
	//Returns true if the file was deleted without error, false otherwise.
	private static boolean deleteSubFiles(File file){
		
		boolean didItDelete = false;
		// Children go first because a directory can only be removed once it is empty.
		File[] children = file.listFiles();
		
		for(int i = 0; i < children.length; i++){
			if(children[i].isFile()){
				//delete
				try{children[i].delete();}
				catch(Exception e){
					Object[] object = new Object[1];
					object[0] = children[i].toString();
					new UIError(uiframe, "FileDelete", object);
					return false;
				}
			}
			else{
				// A failing subdirectory stops the walk, leaving its later siblings and the parent
				// in place.
				if(!deleteSubFiles(children[i])){
					return false;
				}
			}
		}
		//Need to delete the base file now.
		try{
			file.delete();
			didItDelete = true;
		}
		catch(Exception e){
			Object[] object = new Object[1];
			object[0] = file.toString();
			new UIError(uiframe, "FileDelete", object);
		}
		return didItDelete;
	}
	
	//Assembles the path to the currently selected printer's user
	//preference files.
	protected static String getPrinterUIPrefsPath(String productNamePersonality){
		logger.log(2, "ui", "--UI:UIUtil: getPrinterUIPrefsPath file = " + productNamePersonality);
		// Splits on whitespace, so "A B" becomes root + sep + "A" + sep + "B". A blank name gives
		// the root directory alone. The result is not prefixed with user.home.
		StringTokenizer st = new StringTokenizer(productNamePersonality);
		logger.log(2, "ui", "--UI:UIUtil: getPrinterUIPrefsPath token count = " + st.countTokens());
		String sep = System.getProperty("file.separator");
		String rootDir = new String(JxdsSystem.getJxdsUIRootInfoDir());
		String name = rootDir;
		
		while(st.hasMoreTokens()){
			logger.log(2, "ui", "--UI:UIUtil: getPrinterUIPrefsPath looping " + st.countTokens());
			StringBuffer buff = new StringBuffer(name);
			buff.append(sep);
			buff.append(st.nextToken());
			name = new String(buff);
		}
		logger.log(2, "ui", "--UI:UIUtil: getPrinterUIPrefsPath path = " + name);
		return name;	
	}
	
	//Call this method to determine which Molecule to create based on the 
	//attribute name.
	protected static String getMoleculeType(String attrName, iModel model){
		//Special molecules
		if(attrName.compareTo("NF-splash") == 0){
			return "SplashMolecule";
		}
		if(attrName.compareTo("NF-contributors") == 0){
			return "ContributorsMolecule";
		}
		if(attrName.compareTo("NF-empty") == 0){
			return "EmptyMolecule";
		}
	
		AttrNode currentAttr = model.getAttr(attrName, model.getCurrentJobHandle());
		AttrValue currentValue = currentAttr.getValue();  //Allows for more comprehensive reference to value
		// The molecule is chosen by pairing the type of this related default value with the type
		// of the current value.
		AttrValue defaultValue = model.getAttrValue(currentAttr.getRelatedID(), 80);
	
		if((defaultValue instanceof IppBoolean) && ((currentValue instanceof IppNameWL) || (currentValue instanceof IppTextWL))){
			return "GeneralNameMolecule";
		}
		else if((defaultValue instanceof IppBoolean) && (currentValue instanceof IppBoolean)){
			return "GenBoolMolecule";
		}
		//Menu attributes
		else if ((defaultValue instanceof Ipp1SetOfEnum) && (currentValue instanceof IppEnum)){
			return "GenMenuMolecule";
		}
		else if((defaultValue instanceof Ipp1SetOfKeyword) && (currentValue instanceof IppKeyword)){
			return "GenMenuMolecule";
		}
		else if((defaultValue instanceof IppRangeOfInteger) && (currentValue instanceof IppInteger)){
			return "GenIntRangeMolecule";
		}
		// Callers get null when no type pair matches.
		return null;
	}

	/*
		Units conversion code
	*/

	//In inches to 1 decimal place (tenths).
	public static int getInchesDecimalPlaces(){
		// One decimal place gives an inch step of 0.1, and zero places give a millimetre step of
		// 1.
		return 1;
	}
	public static int getMmDecimalPlaces(){
		return 0;
	}

	public static double getInchesIncrement(){
		return 1d / Math.pow(10, getInchesDecimalPlaces());
	}

	public static double getMmIncrement(){
		return 1d / Math.pow(10, getMmDecimalPlaces());
	}

	public static double inchesToMm(double inches){
		logger.log(2, "ui", "--UI:UIUtil: inchesToMm: inches to be converted=" + inches);
		
		// Example: 8.5 in × 25.4 = 215.9, rounded to 216, returned as 216.0. The int cast bounds
		// the result to the int range.
		double mm = inches * 25.4d;
	
		logger.log(2, "ui", "--UI:UIUtil: mm before rounding=" + mm);
		
		double divisorVal = Math.pow(10, getMmDecimalPlaces());
		
		mm = Math.round(mm * divisorVal);
		
		logger.log(2, "ui", "--UI:UIUtil: mm=" + (int)mm / divisorVal);
		
		return (int)mm / divisorVal;
	}

	public static int inchesToHundredthsMm(double inches){
		return mmToHundredthsMm(inchesToMm(inches));
	}
		
	public static double mmToInches(double mm){
			logger.log(2, "ui", "--UI:UIUtil: mmToInches: mm to be converted=" + mm);
			
			double d = 25.4d;
			// Example: 216 mm / 25.4 = 8.5039, × 10 = 85, returned as 8.5.
			d = mm / d;
			
			logger.log(2, "ui", "--UI:UIUtil: inches before rounding=" + d);

			double divisorVal = Math.pow(10, getInchesDecimalPlaces());
			double inches = Math.round(d * divisorVal);
			
			logger.log(2, "ui", "--UI:UIUtil: inches=" + (int)inches / divisorVal);

			return (int)inches / divisorVal;
	}

	public static int mmToHundredthsMm(double mm){
			logger.log(2, "ui", "--UI:UIUtil: mmToHundredthsMm: (int)(mm * 100)=" + (int)(mm * 100));
			// Truncates toward zero rather than rounding.
			return (int)(mm * 100);
	}


	public static double hundredthsMmToMm(int hundredthMm){
			logger.log(2, "ui", "--UI:UIUtil: hundredthsMmToMm: hundredthMm / (double)100=" + hundredthMm / (double)100);
			return hundredthMm / (double)100;
	}


	public static double hundredthsMmToInches(int hundredthMm){
			logger.log(2, "ui", "--UI:UIUtil: hundredthsMmToInches");
			return mmToInches(hundredthsMmToMm(hundredthMm));
	}

	/*
		Returns the widest preferred width of the buttons together
		with the preferred height of the first button.
	*/
	public static Dimension getMaxWidth(Vector v){
		
		Dimension ret = null;
		
		if((v == null) || (v.size() == 0)){
			return ret;
		}
		// Every element must be a JButton. The height comes from the first button only, and a null
		// or empty vector gives null.
		JButton b = (JButton)v.elementAt(0);
		Dimension d =  b.getPreferredSize();
		int height = (int)d.getHeight();
		int width =  (int)d.getWidth();
		JButton nextButton;
		for(int i = 1; i < v.size(); i++){
			nextButton = (JButton)v.elementAt(i);
			width = Math.max(width, (int)nextButton.getPreferredSize().getWidth());
		}
		Dimension ret1 = new Dimension(width, height);
		return ret1;
	}
}
