package com.cymelia.jxds.core.util;

import java.util.Vector;

/**
 * This class is a simple Vector sub-class that allows us to create uniquely named Vectors in other classes.
 *
 * @refers   Vector
 */
public class ListObject extends Vector {
}
