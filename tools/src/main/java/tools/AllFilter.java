/*
 * File chooser filter that accepts every file and directory, shown with a fixed description text.
 */
package tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AllFilter extends FileFilter {
  
  public boolean accept(File f){
    return true;
  }

  public String getDescription(){
      return "Minden f\u00e1jl (*.*)";
  }  
}
