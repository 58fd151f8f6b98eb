package com.cymelia.jxds.core.util;

/**
 * This class is a simple Vector sub-class that allows us to create uniquely named Vectors in other classes.
 * to hold job list rather than using vector class
 *
 * @refers   Vector
 */
public class JobList extends ListObject {

}
