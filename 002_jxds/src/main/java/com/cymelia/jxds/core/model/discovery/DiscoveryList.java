package com.cymelia.jxds.core.model.discovery;

import com.cymelia.jxds.core.util.ListObject;

import java.util.Enumeration;

public class DiscoveryList extends ListObject {

    /**
     * The separator is put before every name, so full paths start with it, for example "/a/b".
     */
    private static String DELIM = "/";




    /**
     * Depth-first walk that appends the full path of every type 1 leaf to list and returns that
     * same list. Discoverers themselves are not added, and nulls and other types are skipped.
     */
    public ListObject makeStringList(ListObject list, String path) {
        // in case we have a bunch of discovery objects, we will
        // follow down each one and add it to the list
        Enumeration children = this.elements();
        // loop through all of the elements
        while (children.hasMoreElements()) {
            DiscoveryObject obj = (DiscoveryObject) children.nextElement();
            if (obj != null) {
                // get this next level in the path
                String current_path = new String(path + DELIM + obj.getName());
                if (obj.getDiscoveryType() == 0) {
                    // this is a discoverer, so we need to recursively
                    // call the makeStringList function with the same
                    // list but make sure and pass the correct path in
                    // to handle the concatenation of the strings for
                    // the parent objects
                    ((Discoverer) obj).
                            getNextLevel().makeStringList(list, current_path);
                }
                else if (obj.getDiscoveryType() == 1) {
                    // this is a discovery object, so we are at the
                    // lowest nested level...all we need to do is
                    // add this current path/name string to the list
                    list.add(new String(current_path));

                }
            }
        }
        return list;
    }

    public ListObject makeStringList(ListObject list) {
        // The empty prefix makes every resulting path begin with DELIM.
        return (ListObject) makeStringList(list, "");
    }



    /**
     * Depth-first search for the type 1 leaf whose full path equals name exactly, so name must
     * include the leading separator. The first match wins; the result is null if none matches.
     */
    public DiscoveryObject getDiscoveryObject(String path, String name) {
        // in case we have a bunch of discovery objects, we will
        // follow down each one and find the object we are looking for
        Enumeration children = this.elements();
        DiscoveryObject rtn = null;
        // loop through all of the elements
        while (children.hasMoreElements()) {
            // traverse the list of discovered objects until we find
            // the one we are looking for

            DiscoveryObject obj = (DiscoveryObject) children.nextElement();
            // make sure we don't have a null object and that
            // we haven't found the one we are looking for yet
            if (obj != null && rtn == null) {
                String current_path = new String(path + DELIM + obj.getName());
                if (obj.getDiscoveryType() == 0) {
                    // this is a discoverer, so we'll recurse into its next
                    // level with the current path as prefix
                    if (rtn == null) {
                        // Once rtn is set, the remaining siblings are skipped by the rtn == null
                        // test above.
                        rtn = ((Discoverer) obj).getNextLevel().
                                getDiscoveryObject(current_path, name);
                    }
                }
                else if (obj.getDiscoveryType() == 1) {
                    // we have a discovery object, so compare its full path
                    // with the name we are looking for.  This is the end of
                    // the line for this discovery object.
                    if (current_path.compareTo(name) == 0) {
                        rtn = obj;
                    }
                }
            }
        }
        return rtn;
    }

    public DiscoveryObject getDiscoveryObject(String name) {
        return getDiscoveryObject("", name);
    }
}
