package com.cymelia.tikup;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFilter extends FileFilter
{
  private String[] m_Extensions;
  private String m_Description;

  /*
   * Public constructor.  Takes the extension to filter on and the
   * description to display for that filter.
   */
  public ExtensionFilter(String description, String extension)
  {
    this(description, new String[] {extension});
  }

  /*
   * Public constructor.  Takes a list of extensions to filter on and the
   * description to display for that filter.
   */
  public ExtensionFilter(String description, String[] extensions)
  {
    m_Description = description;
    // Copied, so later changes to the caller's array do not alter the filter.
    m_Extensions = (String[]) extensions.clone();
  }

  /*
 * Accept all directories and all files with a specified extension
 */
  public boolean accept(File f)
  {
    // Directories are always accepted so the chooser can navigate into them.
    if (f.isDirectory())
      return true;
    final int ALLOWED = m_Extensions.length;
    final String tmp = f.getAbsolutePath();

    for (int i = 0; i < ALLOWED; ++i)
    {
      // loop through the list of allowed extensions
      final String EXT = m_Extensions[i];
      // The suffix taken keeps its dot, so extensions must include it, e.g. ".xjt" matches
      // "A.XJT".
      final int FINDDOT = tmp.lastIndexOf(".");

      if (FINDDOT == -1) // no extension
        return false;
      if ((tmp.substring(FINDDOT)).equalsIgnoreCase(EXT))
        return true;
    }
    // Also reached when no extensions were given.
    return false;
  }

  /*
 * The description of this filter
 */
  public String getDescription()
  {
    // With a null description, the first extension is shown instead.
    if (m_Description == null)
      return m_Extensions[0];
    return m_Description;
  }
}
