/*
 * File chooser filter that accepts every file and directory and gives a fixed description.
 */
package tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AllDirFilter extends FileFilter {
  
  public boolean accept(File f){
    return true;
  }

  public String getDescription(){
      return "Minden k\u00f6nyvt\u00e1r";
  }  
}
