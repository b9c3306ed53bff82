/*
 * Stand-in for DJ Native Swing's native file dialog (chrriis.dj.nativeswing.swtimpl.components.JFileDialog),
 * which no package registry serves. Only the members the program calls, doing the work with a
 * Swing JFileChooser: a save or open dialog, single selection, the given extension filter,
 * and a null file name when the dialog is cancelled.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class JFileDialog {

    public enum DialogType { OPEN_DIALOG_TYPE, SAVE_DIALOG_TYPE }

    public enum SelectionMode { SINGLE_SELECTION, MULTIPLE_SELECTION }

    private String title;
    private String parentDirectory;
    private DialogType dialogType = DialogType.OPEN_DIALOG_TYPE;
    private SelectionMode selectionMode = SelectionMode.SINGLE_SELECTION;
    private String[] extensions;
    private String[] descriptions;
    private int selectedExtensionFilterIndex;
    private String selectedFileName;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParentDirectory(String parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

    public String getParentDirectory() {
        return parentDirectory;
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /** Extensions such as "*.xlsx", their descriptions, and the index of the one selected. */
    public void setExtensionFilters(String[] extensions, String[] descriptions, int selectedIndex) {
        this.extensions = extensions;
        this.descriptions = descriptions;
        this.selectedExtensionFilterIndex = selectedIndex;
    }

    public String getSelectedFileName() {
        return selectedFileName;
    }

    public void show(Component parent) {
        JFileChooser chooser = new JFileChooser(parentDirectory);
        chooser.setDialogTitle(title);
        chooser.setMultiSelectionEnabled(selectionMode == SelectionMode.MULTIPLE_SELECTION);
        if (extensions != null) {
            FileNameExtensionFilter selected = null;
            for (int i = 0; i < extensions.length; i++) {
                FileNameExtensionFilter filter = new FileNameExtensionFilter(descriptions[i],
                        extensions[i].substring(extensions[i].lastIndexOf('.') + 1));
                chooser.addChoosableFileFilter(filter);
                if (selected == null || i == selectedExtensionFilterIndex) {
                    selected = filter;
                }
            }
            chooser.setFileFilter(selected);
        }
        int answer = dialogType == DialogType.SAVE_DIALOG_TYPE
                ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        selectedFileName = null;
        if (answer == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            selectedFileName = file.getName();
            parentDirectory = file.getParent();
        }
    }
}
