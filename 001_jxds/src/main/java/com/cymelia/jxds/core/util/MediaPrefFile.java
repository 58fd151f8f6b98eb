package com.cymelia.jxds.core.util;

import com.cymelia.jxds.core.attribute.AttrIDO;
import com.cymelia.jxds.core.attribute.AttrIDOList;
import com.cymelia.jxds.core.attribute.AttrList;
import com.cymelia.jxds.core.attribute.AttrNode;
import com.cymelia.jxds.core.attribute.AttrValue;
import com.cymelia.jxds.core.attribute.Ipp1SetOfCollection;
import com.cymelia.jxds.core.attribute.Ipp1SetOfMixed;
import com.cymelia.jxds.core.attribute.IppCollection;
import com.cymelia.jxds.core.attribute.IppName;
import com.cymelia.jxds.core.attribute.ListPrimitive;
import com.cymelia.jxds.core.attribute.StringPrimitive;
import com.cymelia.jxds.core.config.JxdsStreamFinder;
import com.cymelia.jxds.core.config.JxdsSystem;
import com.cymelia.jxds.core.model.discovery.Discoverer;
import com.cymelia.jxds.core.model.discovery.DiscoveryList;
import com.cymelia.jxds.core.model.discovery.DiscoveryObject;
import com.cymelia.jxds.core.model.discovery.ServiceID;
import com.cymelia.jxds.core.model.iModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
* The class MediaPrefFile is a container class for accessing and managing IPPMediaPreference files...
*
* This implementation of an XMP file depends on:
* an IppXmlReaderWriter class
* and the iSimpleIDAttrGetable interface
*/
public class MediaPrefFile implements iMediaPrefFile, iSimpleIDAttrGetable
{

    private static Hashtable coll_list = new Hashtable();
    private Logger logger;
    private iModel model;
    private AttrList topLevelList;
    private SimpleID mediaPrefs;
    private IppXmlReaderWriter mediaFile;
    /**
     * The CC3.1 name is used both for a legacy file in the home directory and for the bundled
     * default. The CC3.5 name is the file that is read and written.
     */
    private final String CC31_MEDIA_PREF_FILE_NAME = "xmedpref.xmp";
    private final String CC35_MEDIA_PREF_FILE_NAME = "xmedpr35.xmp";
    private String path;

    /**
    * Constructor for the MediaPrefFile class
    */
    public MediaPrefFile(iModel model)
    {

	this.topLevelList = new AttrList();
        this.mediaFile = new IppXmlReaderWriter();
        this.path = null;
        this.logger = Logger.getInstance();
        this.model = model;

        // getAttr and getIDList calls on this SimpleID are answered by this object. Writing
        // mediaPrefs therefore writes topLevelList.
        mediaPrefs = new SimpleID(0, "TopLevelMediaPrefs");
        mediaPrefs.setSimpleIDAttrGetableIF(this);

        //the media preference file in the user's home directory
        path = new String(System.getProperty("user.home") + JxdsSystem.getSeparator() + CC35_MEDIA_PREF_FILE_NAME);

        //construct a file object
        File file = new File(path); 

        logger.log(2, "util", "The path to the media preference file is: " + path);

        //check to see if this file exists
        if(!file.exists())
        {   
            //now check for a CC3.1 media preferences file
            String cc31_path = new String(System.getProperty("user.home") + JxdsSystem.getSeparator() + CC31_MEDIA_PREF_FILE_NAME);
            file =  new File(cc31_path);
            if(!file.exists())
            {
                // copyFile writes the bundled default under the CC3.1 name, so the upgrade below
                // always has a CC3.1 file to read and produces the CC3.5 file at path. The copy
                // result is ignored: if nothing was written, the upgrade's read fails and it
                // returns without writing.
                copyFile();
            }
            //upgrade it
            upgradeCC31ToCC35(cc31_path); 
        }
    }

    /**
    * If a CC 3.1. version of the media preferences file exists, this will upgrade it
    *
    * @param path the location of the CC 3.1 version of the media preferences file
    */
    private void upgradeCC31ToCC35(String path)
    {

        logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35 file = " + path);

        //make an instance of ippxmlreaderwriter, read the file in
        IppXmlReaderWriter cc31_mediaPrefFile = new IppXmlReaderWriter();
        // A separate reader is used so the CC3.5 reader in mediaFile keeps its own state.
        int status = cc31_mediaPrefFile.readIppXmlFile(path, 100);
        logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35 3.1 file read status =  " + status);

        // 100 is the status treated as a successful read throughout this class. readFile also
        // returns it on success.
        if(status != 100)
        {
            logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: CC3.1 file read failed. Status = " + status);
            return;
        }

        //now get the attributes
        Vector al = cc31_mediaPrefFile.getIppXmlAttrIDOList();
        logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: al = " + al);

        if(al != null)
        {

            logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: size = " + al.size());

            // Collects the pids of printers created while searching for media databases, so they
            // can all be destroyed at the end.
            Vector printers = new Vector();

            logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: got CC3.1 attribute list");
            //make the new attribute structures
            Ipp1SetOfCollection newUserStocks = new Ipp1SetOfCollection();
            Ipp1SetOfMixed newUserFavorites = new Ipp1SetOfMixed();
            Ipp1SetOfMixed newPrinterFavorites = new Ipp1SetOfMixed();

            //set up a vector with the correct types for the new favorites lists
            Vector types = new Vector();
            // These three type codes, in this order, are set on every favorites Ipp1SetOfMixed
            // built in this class: in readFile, addValueToAttr and delValueFromAttr. Change them
            // together.
            types.addElement(new Integer(302));
            types.addElement(new Integer(303));
            types.addElement(new Integer(301));
            newUserFavorites.setTypes(types);
            newPrinterFavorites.setTypes(types);
               

            //get the user stocks/favorites from the 3.1 file
            AttrNode node = cc31_mediaPrefFile.getIppXmlAttr(new AttrIDO("media-user-defined"));
            if(node != null)
            {

                logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: got CC3.1 media-user-defined attribute");
                Ipp1SetOfCollection stocks = (Ipp1SetOfCollection)node.getValue();
                // Each upgraded user stock gets a new media-key equal to its 1-based position, as
                // a string. For example, the third stock gets key "3", and if it was a favorite,
                // "3" is also added to the new favorites list. This keeps favorite entries
                // pointing at the media-key of a stock.
                int counter = 1;
                CollectionID old_cid;
                CollectionID new_cid;
                //this is used to determine which stocks are user defined favorites, may be empty
                AttrNode userFavorites = cc31_mediaPrefFile.getIppXmlAttr(new AttrIDO("media-favorites-user-defined"));
                logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: userFavorites = " + userFavorites);
                Ipp1SetOfMixed favs = null;
                if(userFavorites != null)
                   favs = (Ipp1SetOfMixed)userFavorites.getValue();

                int i = 0;
                int nStocks = stocks.size();
                //go through each stock in the user defined list, and copy it into the new media preferences list
                for(;i < nStocks;++i)
                {
                    int j = 0;
                    //get the old collection
                    old_cid = ((IppCollection)stocks.elementAt(i)).getValue();

                    //if this stock is in the favorites list, add its key to the new favorites list
                    if(favs != null)
                    {
                         
                         int nFavs = favs.size();
                         
                         logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: userFavorites size= " + nFavs);
                         for(j = 0;j < nFavs;++ j)
                         {
                              IppCollection col = (IppCollection)favs.elementAt(j);
                              CollectionID test = col.getValue();
                      
                              if(collectionEquals(old_cid, test))
                              {
                                  // counter is only incremented after the stock itself is keyed,
                                  // so this favorite entry holds exactly the key set on the copied
                                  // stock below. The break adds a stock to the favorites at most
                                  // once, even if it appears in favs more than once.
                                  newUserFavorites.addElement(new IppName(new Integer(counter).toString()));
                                  logger.log(2, "util", "added user favorite #" + counter);
                                  break;
                              }
                         }
                    }
                    //make a new collectionID:
                    new_cid = model.copyCollection(old_cid, false);

                    int cid_num = new_cid.getID();
                    AttrValue key = new IppName(new Integer(counter).toString());
                    model.setAttrValue("media-key", cid_num, key, false);

                    //add the collection to the new user stocks list
                    newUserStocks.addElement(new IppCollection(new_cid));
            
                    logger.log(2, "util", "added user stock #" + counter);
                    counter++;
                }
            }

            //now do the "media-favorites-printer" attribute
            AttrNode node2 = cc31_mediaPrefFile.getIppXmlAttr(new AttrIDO("media-favorites-printer"));
            logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: printerStocks = " + node2);
            if(node2 != null)
            {
                Ipp1SetOfMixed printerStocks = (Ipp1SetOfMixed)node2.getValue();
                int nStocks = printerStocks.size();
                // Printer favorites are carried over only if at least one discovered printer has a
                // media database with keys. Otherwise they are dropped from the upgraded file.
                if(nStocks > 0)
                {
                    //get the disco list, to find all of the printer level media databases
                    DiscoveryList disco_list = model.getDiscoveryList(0);
                    
                    //collect the printer media databases
                    Vector systemDbList = new Vector();
                    getMediaDBLists(systemDbList, printers, disco_list);
                    int nPrinters = systemDbList.size();

                  //now try to find the stock on the system
                    if(nPrinters > 0)
                    {
                        int i = 0;
                        for(;i < nStocks;++i)
                        {
             			CollectionID cid = ((IppCollection)printerStocks.elementAt(i)).getValue();
                                int j = 0;
                                for(;j < nPrinters;++j)
                                {
                                    Ipp1SetOfCollection ms = (Ipp1SetOfCollection)systemDbList.elementAt(j);
                                    // The first printer database with a matching stock wins. The
                                    // favorite becomes that printer's media-key, not the CC3.1
                                    // collection.
                                    AttrValue key = findKeyInList(cid, ms);
                                    if(key != null)
                                    {
                                        newPrinterFavorites.addElement(key);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
           
                //the new file is set up, now create the top level attribute list
                //that will be used to write the file
                int nUstocks = newUserStocks.size();
                logger.log(2, "util", "MediaPrefFile:upgradeCC31ToCC35: uStockSize = " + nUstocks);
                // Only non-empty lists are added, so an upgrade with nothing to carry over writes
                // a file with none of these attributes.
                if(nUstocks > 0)
                {
                     AttrNode userStocks = new AttrNode(new AttrIDO("media-user-defined"), newUserStocks);
                     topLevelList.addElement(userStocks);
                }
                if(newUserFavorites.size() > 0)
                {
                     AttrNode userFavorites = new AttrNode(new AttrIDO("media-favorites-user-defined"), newUserFavorites);
                     topLevelList.addElement(userFavorites);
                }
                if(newPrinterFavorites.size() > 0)
                {
                     AttrNode printerFavorites = new AttrNode(new AttrIDO("media-favorites-printer"), newPrinterFavorites);
                     topLevelList.addElement(printerFavorites);
                }
                // The file must be written before the model collections are deleted and
                // topLevelList is reset. mediaPrefs reads topLevelList, whose entries refer to
                // these model collections.
                writeFile();

                //this will have left the collections in the Model layer, delete them now
                if(nUstocks > 0)
                {
                    int i = 0;
                    for(;i < nUstocks;++i)
                    {
                     CollectionID removeCid = ((IppCollection)newUserStocks.elementAt(i)).getValue();
                     model.deleteCollection(removeCid);
                    }
                }
                //now remove any of the attributes you added from the top level list
                topLevelList = new AttrList();

                // The printers were created only to read their media databases, so every pid
                // collected in printers is destroyed here. This runs after the write, since the
                // keys already copied into newPrinterFavorites are all that is needed.
                int numCreated = printers.size();
                if(numCreated > 0)
                {
                    int i = 0;
                    for(;i < numCreated;++i)
                    {
                        int pid = ((Integer)printers.elementAt(i)).intValue();
                        model.destroyPrinter(pid);
                    }
                }
        }
    }

    /**
    * Will parse through the Collection attribute values of a printer, and find the one that 
    * was specified by findMe
    *
    * @param findMe - The Collection you are looking for
    * @param stocks - The printer stock list to search
    *
    * @return AttrValue the media-key of the found collection
    */
    private AttrValue findKeyInList(CollectionID findMe, Ipp1SetOfCollection stocks)
    {

         //loop through all of the stock entries of the printer object
         int nStocks = stocks.size();
         int i = 0;
         for(;i < nStocks;++i)
         {

            //stays true while every compared attribute matches
            //(media-key, media-tooth and media-grain are not compared)
            boolean found = true;
            CollectionID stock = ((IppCollection)stocks.elementAt(i)).getValue();
            Vector attrList = stock.getAttrIDOList();
            int nAttrs = attrList.size();
            int j = 0;
            for(;j < nAttrs;++j)
            {
                AttrIDO name = (AttrIDO)attrList.elementAt(j);
                if(name.isEqual(new AttrIDO("media-size")))
                {
                    
                    //in this case, only the x and y dimensions are compared
                    IppCollection sizeColWrapper = (IppCollection)stock.getAttrValue(name);
                    IppCollection sizeColWrapper2 = (IppCollection)findMe.getAttrValue(name);
                    if((sizeColWrapper != null) || (sizeColWrapper2 != null))
                    {
                        if((sizeColWrapper2 != null) || (!sizeColWrapper.isUnspecified()))
                        {
                            SimpleID sizeCol = sizeColWrapper.getValue();
                            AttrValue xdim1 = sizeCol.getAttrValue(new AttrIDO("x-dimension"));
                            AttrValue ydim1 = sizeCol.getAttrValue(new AttrIDO("y-dimension"));

                            if(sizeColWrapper2 == null)
                            {
                                //the stock must not have dimensions either
                                if((xdim1 != null) || (ydim1 != null))
                                {
                                    found = false;
                                    break;
                                
                                }
                            }
                            else
                            {
                                sizeCol = sizeColWrapper2.getValue();
                                AttrValue xdim3 = sizeCol.getAttrValue(new AttrIDO("x-dimension"));
                                AttrValue ydim3 = sizeCol.getAttrValue(new AttrIDO("y-dimension"));
                                if((!xdim1.valueEquals(xdim3)) || (!ydim1.valueEquals(ydim3)))
                                {
                                   found = false;
                                   break;
                                }
                            }
                        }
                    }
                }
                else if(name.isEqual(new AttrIDO("media-key")) || name.isEqual(new AttrIDO("media-tooth")) || name.isEqual(new AttrIDO("media-grain")))
                {
                    //ignore these attributes
                    continue;
                }
        
                else 
                {
                    //compare the two stocks
                    AttrValue printerVal = stock.getAttrValue(name);
                    AttrValue media1Val = findMe.getAttrValue(name);

                    if((printerVal != null) || (media1Val != null))
                    {
                        if((media1Val != null) || (!printerVal.isUnspecified()))
                        {
                            //if the attribute values are not the same
                            if(!printerVal.valueEquals(media1Val))
                            {
                                found = false;
                                break;
                            }
                        }
                    }
                }
            }//end for
            if(found)
            {
                // Returns the media-key of the first matching stock in list order, or null when no
                // stock matches.
                AttrValue key = (AttrValue)stock.getAttrValue(new AttrIDO("media-key"));
                return key;//return the key of the match
            }
         }
         return null;
    }

    
    /**
    * This method will get the media databases currently in the system
    * It will then create printers and get their media collections so that the printer favorites
    * in the 3.1 file can be matched by the printer level databases
    *
    */
    private void getMediaDBLists(Vector mediaDbList, Vector printers, DiscoveryList disco)
    {
        //note, that this is recursive
        int length = disco.size();
        int i = 0;
        for(;i < length;++i)
        {
            DiscoveryObject disc = (DiscoveryObject)disco.elementAt(i);
            if(disc instanceof ServiceID)
            {
                addMediaDbToList(mediaDbList, printers, (ServiceID)disc);
            }
            else if(disc instanceof Discoverer)
            {
                DiscoveryList list = ((Discoverer)disc).getNextLevel();
                getMediaDBLists(mediaDbList, printers, list);
            }
        }
    }

    /**
    * This method will add a media database list to the mediaDbList parameter
    *
    */
    private void addMediaDbToList(Vector mediaDbList, Vector printers, ServiceID id)
    {

        // Each service gets a printer created in the model. Its pid is kept in printers only when
        // the database is added to mediaDbList, so both vectors stay index-aligned and the caller
        // can destroy exactly those printers.
        AttrIDOList list =  new AttrIDOList();
        AttrIDO name = new AttrIDO("media-col-database");
        list.addElement(name);
        //create the printer
        int pid = model.createPrinter(id);
        
        //get the stocks from the printer
        AttrList attrList = model.getAttrList(pid, list);
        AttrNode node = attrList.getAttribute(name);

        if(node != null)
        {

            Ipp1SetOfCollection col = (Ipp1SetOfCollection)node.getValue();

            int nElts = col.size();
            //make sure it is not empty
            if(nElts > 0)
            {
                // Only the first database entry is checked for a media-key. A first entry without
                // a key causes the whole printer to be skipped and destroyed.
                IppCollection elt = (IppCollection)col.elementAt(0);
                AttrValue aValue = elt.getValue().getAttrValue(new AttrIDO("media-key"));
                //make sure it is not a bogus printer object
                if(aValue != null)
                {
                    //add the value to the list
                    mediaDbList.addElement(col);
                    printers.addElement(new Integer(pid));
                }
                else
                {
                    model.destroyPrinter(pid);
                }
            }
        }
    }

    /**
    * Method that copies the default file to the users home dir
    */
    private boolean copyFile()
    {

             JxdsStreamFinder finder = new JxdsStreamFinder();
             InputStream stream = finder.getInputStream(new String(JxdsSystem.getJxdsUIRootInfoDir() + JxdsSystem.getSeparator() + CC31_MEDIA_PREF_FILE_NAME), true);
             if(stream != null)
             {
                 try {
                     //the destination path
                     String path2 = new String(System.getProperty("user.home") + JxdsSystem.getSeparator() + CC31_MEDIA_PREF_FILE_NAME);
                    //create the file
                    FileOutputStream out = new FileOutputStream(path2);
                    if(out != null)
                    {
                        //read in from the input stream, and write out to the new file
                        byte[] buf = new byte[1024];
                        int nRead;
                        // offset stays 0 because each read refills buf from its start. The loop
                        // ends when read returns -1 at end of stream.
                        int offset = 0;
                        nRead = stream.read(buf);
                        while(nRead > 0)
                        {
                            out.write(buf, offset, nRead);
                            nRead = stream.read(buf);
                        }
                        //no errors case
                        stream.close();
                        out.close();
                        return true;
                    }
                    else
                    {
                        //in this case, just close the input stream
                            stream.close();
                        return false;
                    }
                }
                catch(Exception e)
                {
                    logger.log(1, "util","An error occured creating the media preference file");
                    return false;
                }
            }
        // Also returns true when the bundled default can't be found. readFile then goes on to
        // upgrade and re-read as if a copy had been made.
        return true;  
    }
    
    /**
    * Method to read in the mediaPref file, and set up the data structures
    */
    public int readFile()
    {

          logger.log(2, "util", "MediaPrefFile:readFile reading file: " + path);
          int status = mediaFile.readIppXmlFile(path, 100);
          logger.log(2, "util", "MediaPrefFile:readFile read status =  " + status);
          if(status != 100)
          {
              // On a failed read, the default is copied and upgraded, and the file is read once
              // more. A second failure returns that status.
              if(copyFile())
              {    
                   //upgrade the file if it is CC3.1
                  upgradeCC31ToCC35(new String(System.getProperty("user.home") + JxdsSystem.getSeparator() + CC31_MEDIA_PREF_FILE_NAME));
                  status = mediaFile.readIppXmlFile(path, 100);
                  if(status != 100)
                  return status;
              }
              else
              {
                  return status;
              }
          }
          //first remove all of the old stock information if any exist  
          logger.log(2, "util", "MediaPrefFile:readFile delete all the collections out of model");
          logger.log(2, "util", "MediaPrefFile:readFile topLevelList contains " + topLevelList.size() + " attributes");
          
          // Collections from an earlier read were copied into the model. They are deleted before
          // the list is cleared, or they would stay there with nothing referring to them.
          int i = 0;
          for(;i < topLevelList.size();++i)
          {
              logger.log(2, "util", "MediaPrefFile:readFile getting Ipp1SetOfCollection from topLevelList");
              AttrNode node = (AttrNode)topLevelList.elementAt(i);
              AttrValue data = node.getValue();
              if(data instanceof Ipp1SetOfCollection)
              {
                      Ipp1SetOfCollection col = (Ipp1SetOfCollection)data;
                      int length = col.size();
                      int j = 0;
                      logger.log(2, "util", "MediaPrefFile:readFile " + col.size() + " collections in 1SetOfCollection");
                      for(;j < length;++j)
                      {
                          IppCollection removeElt = (IppCollection)col.elementAt(j);
                          logger.log(2, "util", "MediaPrefFile:readFile deleting collection from model");
                          model.deleteCollection(removeElt.getValue());
                      }
              }
          }
          topLevelList.clear();

          //now get the new attributes
          Vector al = mediaFile.getIppXmlAttrIDOList();
          if(al != null)
          {
              int size = al.size();
              //go through the newly read-in file and store every attribute in 
              //the top level list read by the "TopLevelMediaPrefs" SimpleID
              for(i = 0;i < size;++i)
              {
                  AttrIDO name = (AttrIDO)al.elementAt(i);
                  //get the attribute from the file
                  AttrNode tempNode2 = mediaFile.getIppXmlAttr(name);
                  // The node is copied so the reader's own node isn't changed. For collection
                  // sets, each collection is copied and completed in the model, and the copy's set
                  // replaces the one read from the file.
                  AttrNode tempNode = tempNode2.copy();
                  AttrValue value = tempNode2.getValue();

                  if(value instanceof Ipp1SetOfCollection)
                  {
                      
                      Ipp1SetOfCollection col = (Ipp1SetOfCollection)value;
                      Ipp1SetOfCollection col2 = new Ipp1SetOfCollection();

                      //for the user stocks and favorites, create a new collection
                      //in the model and associate it with the value used
                      //in this structure
                      int length = col.size();
                      int j = 0;
                      for(;j < length;++j)
                      {
                          IppCollection aCollection = (IppCollection)col.elementAt(j);
                          CollectionID cid = aCollection.getValue();
                          //ask model to make a new collectionID
                          logger.log(2, "util", "MediaPrefFile:readFile copying collection");
                          CollectionID newCid = model.copyCollection(cid, false);
                          model.completeCollection(newCid);
                          col2.addElement(new IppCollection(newCid));
                      }

                      tempNode.setValue(col2);
                  }
                  else if(value instanceof Ipp1SetOfMixed)
                  {
                       //set the types on the mixed list
                       Vector types = new Vector();
                       types.addElement(new Integer(302));
                       types.addElement(new Integer(303));
                       types.addElement(new Integer(301));
                       ((Ipp1SetOfMixed)value).setTypes(types);
                       tempNode.setValue(value);
                  }
                  topLevelList.addElement(tempNode);
              }
          }
          return 100;
    }


    /**
    * Writes contents of struct to file
    * */
    public int writeFile()
    {
            //the SimpleID has here been constructed as one SimpleID that gets filled in with AttrNodes
            return mediaFile.writeIppXmlFile(mediaPrefs, path, 100);
    }


    /**
    * Return list of IDO's handled. Needed for SimpleID Getable interface
    */
    public AttrIDOList getIDOList()
    {
        // Lists exactly the attributes in topLevelList. These are what writeFile stores through
        // mediaPrefs.
        return topLevelList.getAttrIDOList();
    }

    /**
    *Returns attribute handled by <code>getAttrIDOList()</code> method.
    */
    public AttrNode getAttr(AttrIDO name)
    {
        // Returns a copy so callers can't change topLevelList through the returned node. Returns
        // null for an unknown name.
        AttrNode ret = topLevelList.getAttribute(name);
        if(ret != null)
            return ret.copy();
        return ret;
    }

    /**
    *Method for adding a collection or AttrValue to the top level list
    *
    * @param name - the AttrIDO of the attribute to add to
    * @param value - the value to add
    */
    public void addValueToAttr(AttrIDO name, Object value)
    {
      AttrNode node = topLevelList.getAttribute(name);

      //if the entry does not already exist, make it
      if(node == null)
      {
          // A missing attribute is created on first use. media-user-defined holds collections, and
          // any other name holds a typed mixed set. A CollectionID value is expected only for
          // media-user-defined, since the cast below assumes a collection set.
          if(name.isEqual(new AttrIDO("media-user-defined")))
              node = new AttrNode(name, new Ipp1SetOfCollection());
          else
          {
              Ipp1SetOfMixed natty = new Ipp1SetOfMixed();
              Vector types = new Vector();
              types.addElement(new Integer(302));
              types.addElement(new Integer(303));
              types.addElement(new Integer(301));
              natty.setTypes(types);
              node = new AttrNode(name, natty);
          }
         
          topLevelList.addElement(node);
      }

      if(value instanceof CollectionID)
      {
          
          Ipp1SetOfCollection col = (Ipp1SetOfCollection)node.getValue();
          //ask model to make a new collectionID
           CollectionID cid = (CollectionID)value;
           if(cid == null)
               logger.log(1, "util", "MediaPrefFile:addValueToAttr cid = null");

           CollectionID newCid = model.copyCollection(cid, false);
           if(newCid == null)
           {
               logger.log(1, "util", "MediaPrefFile:addValueToAttr newCid = null");
               return;
           }
           //activate the media-key of the copy
           AttrValue key = newCid.getAttrValue(new AttrIDO("media-key"));
           key.setAttrActive(true);
           model.setAttrValue("media-key", newCid.getID(), key, false);
           col.addElement(new IppCollection(newCid));
           node.setValue(col);
      }
      //the method has been called to add text
      else if(value instanceof AttrValue)
      {
            Ipp1SetOfMixed col = (Ipp1SetOfMixed)node.getValue();
            // The caller's value is copied before being marked active, so the caller's object is
            // neither changed nor shared with the list.
            AttrValue av = ((AttrValue)value).copy();
            av.setAttrActive(true);
            col.addElement(av);
      }
    }

    /**
    * Method to remove the matching values from an attribute in the list
    *
    * @param name - the name of the attribute node to remove objects from
    * @param value - the value to remove
    */
    public void delValueFromAttr(AttrIDO name, Object value)
    {
       
      AttrNode node = topLevelList.getAttribute(name);
      if(node == null)
          return;
      // The list is rebuilt without the matching entries, so every equal entry is removed,
      // duplicates included. An unknown attribute name is a no-op.
      if(value instanceof CollectionID)
      {
          Ipp1SetOfCollection col = (Ipp1SetOfCollection)node.getValue();
          Ipp1SetOfCollection newCol = new Ipp1SetOfCollection();
          int length = col.size();
          int i = 0;
          for(;i < length;++i)
          {
            CollectionID current = ((IppCollection)col.elementAt(i)).getValue();
            if(!collectionEquals(current, (CollectionID)value))
            {
                newCol.addElement(new IppCollection(current));
            }
         }
         node.setValue(newCol);
    
      }
      else if(value instanceof AttrValue)
      {
          Ipp1SetOfMixed col = (Ipp1SetOfMixed)node.getValue();
          Ipp1SetOfMixed newCol = new Ipp1SetOfMixed();
          //the new list needs the same types as the favorites lists
          Vector types = new Vector();
          types.addElement(new Integer(302));
          types.addElement(new Integer(303));
          types.addElement(new Integer(301));
          newCol.setTypes(types);
          int length = col.size();
          int i = 0;
          for(;i < length;++i)
          {
            // Entries of a mixed favorites list are expected to be StringPrimitive values.
            StringPrimitive current = (StringPrimitive)col.elementAt(i);
            if(!current.valueEquals((AttrValue)value))
            {   
                newCol.addElement(current);
            }
          }
          node.setValue(newCol);
      }
    }

    /**
    * Compare two collections
    *
    * @param col1 the first collection to compare
    * @param col2 the second collection to compare
    *
    * @return boolean true if they are equal, false if they are not
    */
    private boolean collectionEquals(CollectionID col1, CollectionID col2)
    {

         //if col1 has the same attribute names as col2 
         Vector col1NameList = col1.getAttrIDOList();
         Vector col2NameList = col2.getAttrIDOList();
         // Two collections are equal when they have the same number of attribute names, every name
         // in col1 is also in col2, and each shared value is equal.
         if(col1NameList.size() != col2NameList.size())
             return false;
         else
         {
             //check that each name in col1 is in col2
             int i = 0;
             int length = col1NameList.size();
             for(;i < length;++i)
             {
                 boolean found_it = false;
                 AttrIDO col1name = (AttrIDO)col1NameList.elementAt(i);
                 int j = 0;
                 int length2 = col2NameList.size();
                 for(;j < length2;++j)
                 {
                     found_it = ((AttrIDO)col2NameList.elementAt(j)).isEqual(col1name);
                     if(found_it)
                         break;
                 }
                 //if you couldn't find the name in col2, return not equal
                 if(!found_it)
                     return false;
             }
             //now, check each of the names and compare them
             AttrSyntax syntax = AttrSyntax.getInstance();
             for(i = 0;i < length;++i)
             {
                 AttrIDO col1name = (AttrIDO)col1NameList.elementAt(i);
                 AttrValue col1_value = col1.getAttrValue(col1name);
                 AttrValue col2_value = col2.getAttrValue(col1name);

                 //compare when both values are present; otherwise unequal if the attribute has a known syntax
                 if((col1_value != null) && (col2_value != null))
                 {
                     boolean test = false;
                      if((col1_value instanceof IppCollection) && (col2_value instanceof IppCollection))
                      {
                          CollectionID col1List = ((IppCollection)col1_value).getValue();
                          CollectionID col2List = ((IppCollection)col2_value).getValue();
                          // Nested collections are compared recursively by content rather than by
                          // CollectionID.
                          test = collectionEquals(col1List, col2List);
                      }
                      else
                          test = col1_value.valueEquals(col2_value);
                     if(!test)
                         return false;
                 }
                 else if(syntax.getAttrSyntax(col1name) != null)
                 {
                     return false;
                 }
             }
             //return true right at the end
             return true;
         }
    }

    /**
    * Methods inherited from iSimpleIDAttrGetable interface...
    *
    */

   public AttrIDOList getIDList(int pid)
   {
        // pid is ignored. Every pid sees the same top level list.
        return topLevelList.getAttrIDOList();
   }

   
    public AttrNode getAttr(AttrIDO name, int pid)
    {
        AttrNode ret;
        ret = topLevelList.getAttribute(name);

        if(ret != null)
            return ret.copy();
        return ret;
    }

    public AttrValue getAttrValue(AttrIDO name, int pid)
    {
      logger.log(2, "util", "Get Printer Attribute called with handle" + pid);
      // The value comes from a copy of the node, so changes to it don't reach topLevelList.
      AttrNode node = getAttr(name, pid);
      if(node == null)
          return null;
      return node.getValue();
    }
}
