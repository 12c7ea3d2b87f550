/*
 * Small replacement for the outside class unnamed.ExampleFileFilter, which no registry serves:
 * only the members the project calls.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files with one extension.
 */
public class ExampleFileFilter extends FileFilter {
  private String extension;
  private String description;

  public ExampleFileFilter(String extension, String description) {
    this.extension = "." + extension.toLowerCase();
    this.description = description;
  }
  public boolean accept(File f) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
  }
  public String getDescription() {
    return description;
  }
}
