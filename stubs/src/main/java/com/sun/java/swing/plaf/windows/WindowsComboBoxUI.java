/*
 * Stand-in for the Windows look-and-feel class com.sun.java.swing.plaf.windows.WindowsComboBoxUI,
 * which Linux JDKs do not hold. A plain BasicComboBoxUI subclass, so that tools.DateComboBox
 * compiles; on Linux the Windows look and feel is never installed, so it is never chosen.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Adds nothing to BasicComboBoxUI, unlike the JDK class, which paints in the Windows style.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI {
}
