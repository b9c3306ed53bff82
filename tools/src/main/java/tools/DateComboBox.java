/*
 * Shows a date as the single item of a combo box, and in the Metal, Motif and Windows look and
 * feels replaces the usual list popup with a month calendar. updateUI installs a UI subclass whose
 * createPopup returns a DatePopup. The popup reads the current text into its Calendar, draws a
 * header for stepping months and years, and builds a seven-column grid of days. A click on a day
 * formats it with dateFormat and passes it to setSelectedItem. setSelectedItem checks the text
 * against the bounds from setMinMaxDate, replaces the combo's item, and sends one action event to
 * the listeners.
 */
package tools;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;


public class DateComboBox extends JComboBox {

    /**
     * Used both to parse the current text when the popup opens and to format a clicked day. The
     * default is year-month-day.
     */
    protected SimpleDateFormat dateFormat;

    private String minDate;
    private String maxDate;

    /**
     * Turned on by setMinMaxDate and never turned off. Until then, setSelectedItem accepts any
     * value.
     */
    private boolean isChecking = false;


    public DateComboBox(){
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        minDate = "";
        maxDate = "";
    }

    public void setDateFormat(SimpleDateFormat sdf){
        this.dateFormat = sdf;
    }

    /**
     * Bounds are compared as text with the item's toString, so they must be in the same format.
     * With the zero-padded year-month-day default, text order matches date order.
     */
    public void setMinMaxDate(String min, String max){
        isChecking = true;
        this.minDate = min;
        this.maxDate = max;
    }

    /**
     * Overrides JComboBox so the box holds exactly one item, the selected one. While bounds are
     * set, obj must not be null, since toString is called on it. A value below minDate or above
     * maxDate constructs a Hiba with a message and leaves the box unchanged. Otherwise, listeners
     * get one action event with the command SELECTED.
     */
    public void setSelectedItem(Object obj) {
        boolean ok = true;
        if(isChecking) {
            if (obj.toString().compareTo(minDate) < 0) {
                ok = false;
                new Hiba("<html>A megadott d\u00e1tum kisebb, mint a legkisebb m\u00e9g megadhat\u00f3 (" + minDate + ")!</html>");
            } else if (obj.toString().compareTo(maxDate) > 0) {
                ok = false;
                new Hiba("<html>A megadott d\u00e1tum nagyobb, mint a legnagyobb m\u00e9g megadhat\u00f3 (" + maxDate + ")!</html>");
            }
        }
        if(ok){
            removeAllItems();
            addItem(obj);
            super.setSelectedItem(obj);
            fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "SELECTED"));
        }
    }


    /**
     * Listeners go straight into listenerList, which fireActionPerformed reads.
     */
    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }
    
    // Listeners hear a selection once, from setSelectedItem; the events the base class fires for
    // the same change (emptying, adding and selecting the item) are not passed on.
    protected void fireActionEvent() {
    }

    /**
     * Calls each registered ActionListener with the given event. Within this class,
     * setSelectedItem is its only caller.
     */
    protected void fireActionPerformed(ActionEvent ae) {
        Object[] listeners = listenerList.getListeners(ActionListener.class);
        int i = 0;
        for (i=0; i<listeners.length; i++) {
            ((ActionListener)listeners[i]).actionPerformed(ae);
        }
    }    

    /**
     * Called by the JComboBox constructor and on look-and-feel changes, so it runs before this
     * class's constructor body. For any look and feel other than the three checked, the UI from
     * UIManager is kept and the ordinary list popup is used.
     */
    public void updateUI() {
  		ComboBoxUI cui = (ComboBoxUI)UIManager.getUI(this);
        
        if (cui instanceof MetalComboBoxUI) {
            cui = new MetalDateComboBoxUI();
        } else if (cui instanceof MotifComboBoxUI) {
                cui = new MotifDateComboBoxUI();
            } else if (cui instanceof WindowsComboBoxUI) {
                    cui = new WindowsDateComboBoxUI();
                }
  		setUI(cui);        
    }

    /**
     * Each of these three UI subclasses changes only createPopup. comboBox is the box the UI is
     * installed on.
     */
    class MetalDateComboBoxUI extends MetalComboBoxUI {
    	protected ComboPopup createPopup() {
    		return new DatePopup(comboBox);
        }
    }
    
    class WindowsDateComboBoxUI extends WindowsComboBoxUI {
        protected ComboPopup createPopup() {
            return new DatePopup(comboBox);
        }
    }    

    class MotifDateComboBoxUI extends MotifComboBoxUI {
        protected ComboPopup createPopup() {
            return new DatePopup(comboBox);
        }
    }        

    /**
     * Popup for the combo: a JPopupMenu with a fixed header and a day grid that updatePopup
     * rebuilds. It also serves as the mouse and key listener the UI asks for, and uses those
     * events to open and close itself.
     */
    class DatePopup implements ComboPopup,MouseMotionListener,MouseListener,KeyListener,PopupMenuListener {
    	
    	protected JComboBox comboBox;
        /**
         * Month shown in the grid. The header buttons move it, and a day click sets its day of
         * month. It starts at the current time.
         */
        protected Calendar calendar;
        protected JPopupMenu popup;
        protected JLabel monthLabel;
        protected JPanel days = null;

    	/**
    	 * Whether the last mouse press happened while the pointer was over the combo. A release
    	 * opens or closes the popup only if both the press and the release were inside.
    	 */
    	protected boolean bentlenyomva = false;

        /**
         * Month and year text for the header, with month names from the hu locale.
         */
        protected SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy MMM", new DateFormatSymbols(new Locale("hu")));

        protected final Color ACTUAL_FOREGROUND = Color.black;
        protected final Color BUTTON_BACKGROUND = Color.gray;
        protected final Color BUTTON_FOREGROUND = Color.black;
        protected final Color WEEK_DAYS_FOREGROUND = Color.black;        
        protected final Color WEEK_DAYS_BACKGROUND = Color.white;        
        protected final Color DAYS_FOREGROUND = Color.blue;
        protected final Color DAYS_BACKGROUND = Color.white;
        protected final Color WEEKEND_DAYS_FOREGROUND = Color.red;
        protected final Color WEEKEND_DAYS_BACKGROUND = Color.white;        
        protected final Color SELECTED_DAY_FOREGROUND = Color.white;
        protected final Color SELECTED_DAY_BACKGROUND = Color.blue;

        /**
         * Header background taken from UIManager at construction.
         */
        protected Color default_background;
        protected Color default_foreground;        

	
        public DatePopup(JComboBox comboBox) {
            this.comboBox = comboBox;
            calendar = Calendar.getInstance();            
            default_background = UIManager.getColor("ComboBox.background");
            default_foreground = UIManager.getColor("ComboBox.foreground");            
            initializePopup();
        }
	
        /**
         * Tries the editor's text first, then the selected item. If neither parses with
         * dateFormat, the calendar keeps its previous month, which at first is the current one.
         * The popup opens just below the combo box, with left edges aligned.
         */
        public void show() {
            try{
                calendar.setTime(dateFormat.parse(comboBox.getEditor().getItem().toString()));
            }
            catch(Exception ex){
                try{
                    calendar.setTime(dateFormat.parse(comboBox.getSelectedItem().toString()));
                }
                catch(Exception exx){
                }
            }
            updatePopup();
            popup.show(comboBox, 0, comboBox.getHeight());
        }
    
        public void hide() {
            popup.setVisible(false);
        }

        /**
         * Empty list returned by getList because ComboPopup requires one. It is never added to the
         * popup.
         */
        protected JList list=new JList();

        public JList getList() {
            return list;
        }
    
        public MouseListener getMouseListener() {
            return this;
        }

        public MouseMotionListener getMouseMotionListener() {
            return this;
        }

        public KeyListener getKeyListener() {
            return this;
        }
    
        public boolean isVisible() {
            return popup.isVisible();
        }
          
        /**
         * Detaches from the popup menu, so popupMenuWillBecomeInvisible stops updating hideNext.
         */
        public void uninstallingUI() {
            popup.removePopupMenuListener(this);
        }

        public void mousePressed(MouseEvent e) {
            bentlenyomva = mouseInside;
        }
    
        /**
         * Buttons other than the left one, and a disabled box, do nothing. Focus goes to the
         * editor when the box is editable, so typing continues there.
         */
        public void mouseReleased(MouseEvent e) {
            if( bentlenyomva && mouseInside ) {
                if (!SwingUtilities.isLeftMouseButton(e)) {
                    return;
                }
                if (!comboBox.isEnabled()) {
                    return;
                }
                if (comboBox.isEditable()) {
                    comboBox.getEditor().getEditorComponent().requestFocus();
                } else {
                    comboBox.requestFocus();
                }
                togglePopup();
            }
        }
    
        public void mouseClicked(MouseEvent e) {
        }

        /**
         * Whether the pointer is over the component these listeners are installed on. mouseEntered
         * sets it and mouseExited clears it.
         */
        protected boolean mouseInside=false;

        public void mouseEntered(MouseEvent e) {
            mouseInside=true;
        }
    
        public void mouseExited(MouseEvent e) {
            mouseInside=false;
        }
    
        public void mouseDragged(MouseEvent e) {
        }
    
        public void mouseMoved(MouseEvent e) {
        }
    
        public void keyPressed(KeyEvent e) {
        }
    
        public void keyTyped(KeyEvent e) {
        }
    
        /**
         * Space or Enter, on release, opens or closes the popup.
         */
        public void keyReleased(KeyEvent e) {
            if( e.getKeyCode() == KeyEvent.VK_SPACE ||
                  e.getKeyCode() == KeyEvent.VK_ENTER ) {
                togglePopup();
            }
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }    

        /**
         * Set when the popup closes while the pointer is over the combo, which happens when a
         * press on the combo dismisses it. Without this flag, the release of that same click would
         * reopen the popup at once.
         */
        protected boolean hideNext=false;
    
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            hideNext=mouseInside;
        }
    
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }
    
        /**
         * Trace of closing by a click on the combo: the press dismisses the menu and
         * popupMenuWillBecomeInvisible sets hideNext. The release then arrives here with isVisible
         * false but hideNext true, so the popup is hidden rather than shown. hideNext is then
         * cleared, so the next click opens the popup.
         */
        protected void togglePopup() {
            if( isVisible() || hideNext ) {
                hide();
            } else {
                show();
            }
            hideNext=false;
        }

        /**
         * Builds a label that acts as a button: releasing the mouse on it adds amount to the
         * calendar field and rebuilds the grid. Calendar.add carries over, so one month back from
         * January lands in December of the year before. A day of month too large for the new month
         * is lowered to that month's last day.
         */
        protected JLabel createUpdateButton(final int field, final int amount) {
            final JLabel label= new JLabel();

            final Border selectedBorder= new EtchedBorder();
            // Empty border with the etched border's insets, so the label keeps its size when the
            // border swaps on hover.
            final Border unselectedBorder= new EmptyBorder(selectedBorder.getBorderInsets(new JLabel()));

            label.setBorder(unselectedBorder);

            label.setForeground(BUTTON_FOREGROUND);
            label.setBackground(BUTTON_BACKGROUND);
            label.setOpaque(true);

            label.addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    calendar.add(field, amount);
                    updatePopup();
                }
                public void mouseEntered(MouseEvent e) {
                    label.setBorder(selectedBorder);
                }
                public void mouseExited(MouseEvent e) {
                    label.setBorder(unselectedBorder);
                }
            });

            return label;
        }
    
        /**
         * Builds the header once: previous year, previous month, the month label between glue,
         * next month, next year. updatePopup adds the day grid later, in the center.
         */
        protected void initializePopup() {
            JPanel header = new JPanel();
            header.setLayout(new BoxLayout(header, BoxLayout.X_AXIS));
            header.setBackground(default_background);
            header.setOpaque(true);


            JLabel label = createUpdateButton(Calendar.YEAR, -1);
            label.setText("<<");
            label.setToolTipText("El\u00f6z\u00f6 \u00e9v");
            header.add(Box.createHorizontalStrut(12));
            header.add(label);
            header.add(Box.createHorizontalStrut(12));


            label = createUpdateButton(Calendar.MONTH, -1);
            label.setText(" < ");
            label.setToolTipText("El\u00f6z\u00f6 h\u00f3nap");
            header.add(label);

            monthLabel = new JLabel("", SwingConstants.CENTER);
            monthLabel.setForeground(BUTTON_FOREGROUND);
            header.add(Box.createHorizontalGlue());
            header.add(monthLabel);
            header.add(Box.createHorizontalGlue());

            label = createUpdateButton(Calendar.MONTH, 1);
            label.setText(" > ");
            label.setToolTipText("K\u00f6vetkez\u00f6 h\u00f3nap");
            header.add(label);


            label = createUpdateButton(Calendar.YEAR, 1);
            label.setText(">>");
            label.setToolTipText("K\u00f6vetkez\u00f6 \u00e9v");
            header.add(Box.createHorizontalStrut(12));
            header.add(label);
            header.add(Box.createHorizontalStrut(12));


            popup = new JPopupMenu();
            popup.setBorder(BorderFactory.createLineBorder(Color.black));
            popup.setLayout(new BorderLayout());
            popup.setBackground(Color.green);
            popup.addPopupMenuListener(this);
            popup.add(BorderLayout.NORTH, header);
        }
    
        /**
         * Runs on every show and every header click. It refreshes the month label, discards the
         * old day grid, builds a new one for the calendar's month, and packs the popup so its
         * height follows the number of week rows.
         */
        protected void updatePopup() {
            monthLabel.setText(monthFormat.format(calendar.getTime()));
            SimpleDateFormat nFormat = new SimpleDateFormat("dd");
            // Day of month of the calendar. That day's number is drawn in ACTUAL_FOREGROUND.
            final int aktnap = Integer.parseInt(nFormat.format(calendar.getTime()));

            // Removing the old grid first keeps only one component in the center.
            if (days != null) {
                popup.remove(days);
            }

            // Zero rows with seven columns lets GridLayout add rows as cells arrive: the header
            // row, then the leading blanks, then one cell per day.
            days = new JPanel(new GridLayout(0, 7));
            days.setBackground(WEEK_DAYS_BACKGROUND);
            days.setOpaque(true);

            // Header row of seven labels in the Monday-first column order used below.
            for (int i = 0; i < 7; ++i) {
                JLabel label = new JLabel();
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setForeground(WEEK_DAYS_FOREGROUND);
                
                if(i == 0)
                    label.setText("H\u00e9t");
                else if(i == 1)
                    label.setText("Ked");
                else if(i == 2)
                    label.setText("Sze");
                else if(i == 3)
                    label.setText("Cs\u00fc");
                else if(i == 4)
                    label.setText("P\u00e9n");
                else if(i == 5)
                    label.setText("Szo");
                else if(i == 6)
                    label.setText("Vas");
                days.add(label);
            }

            // Works on a copy, so moving to the first of the month does not change the day shown
            // as current.
            Calendar setupCalendar = (Calendar) calendar.clone();
            setupCalendar.set(Calendar.DATE, 1);

             // 1 = Sunday
            int first = setupCalendar.get(Calendar.DAY_OF_WEEK);
                        
            // Sunday is moved from 1 to 8 so weeks start on Monday, and the loop below adds first
            // minus 2 blanks. A month starting on Wednesday (4) gets 2 blanks, placing day 1 in
            // column 2 counting from 0. A month starting on Sunday gets 6 blanks, placing day 1 in
            // the last column.
            if( first == Calendar.SUNDAY ) {
                first = 8;
            }

            // Column of the next cell, 0 for Monday to 6 for Sunday. It wraps from 6 to 0 after
            // each cell, so columns 5 and 6 are the weekend.
            int hetnapja = 0;
            for (int i=1; i < first-1; ++i) {
                days.add(new JLabel(""));
                hetnapja = (hetnapja < 6) ? hetnapja + 1 : 0;                
            }

            // getActualMaximum gives the month's real length, 28 to 31.
            for (int i=1; i <= setupCalendar.getActualMaximum(Calendar.DATE); ++i) {
                // Copied into final locals so the listener below sees the values of this cell.
                final int hn = hetnapja;
                final int day = i;
                final JLabel label = new JLabel(String.valueOf(day));
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setOpaque(true);
                if (hetnapja > 4 && hetnapja < 7){
                    label.setBackground(WEEKEND_DAYS_BACKGROUND);
                    if (aktnap == i)
                        label.setForeground(ACTUAL_FOREGROUND);
                    else
                        label.setForeground(WEEKEND_DAYS_FOREGROUND);
                }
                else{
                    label.setBackground(DAYS_BACKGROUND);
                    if (aktnap == i)
                        label.setForeground(ACTUAL_FOREGROUND);
                    else
                        label.setForeground(DAYS_FOREGROUND);
                }                
    
                // Hover highlights the cell; exit restores its colors and clears opacity so the
                // panel's white shows through. Release sets the calendar's day and passes the
                // formatted date to setSelectedItem, where the bounds check may still reject it.
                // The popup closes either way.
                label.addMouseListener(new MouseListener(){
                    public void mousePressed(MouseEvent e){}
                    public void mouseClicked(MouseEvent e){}
                    public void mouseReleased(MouseEvent e){
                        label.setOpaque(true);
                        if (hn > 4 && hn < 7){
                            label.setBackground(WEEKEND_DAYS_BACKGROUND);
                            if (aktnap == day)
                                label.setForeground(ACTUAL_FOREGROUND);
                            else                            
                                label.setForeground(WEEKEND_DAYS_FOREGROUND);
                        }
                        else{
                            label.setBackground(DAYS_BACKGROUND);
                            if (aktnap == day)
                                label.setForeground(ACTUAL_FOREGROUND);
                            else                                                        
                                label.setForeground(DAYS_FOREGROUND);
                        }
                        
                        calendar.set(Calendar.DATE, day);                      
                        comboBox.setSelectedItem(dateFormat.format(calendar.getTime()));                        
                        popup.setVisible(false);                    
                        comboBox.requestFocus();                        
                    }
                    public void mouseEntered(MouseEvent e){
                        label.setOpaque(true);
                        if (hn > 4 && hn < 7){
                            label.setBackground(SELECTED_DAY_BACKGROUND);
                            if (aktnap == day)
                              label.setForeground(ACTUAL_FOREGROUND);
                            else                            
                              label.setForeground(WEEKEND_DAYS_FOREGROUND);
                        }
                        else{
                            label.setBackground(SELECTED_DAY_BACKGROUND);
                            if (aktnap == day)
                                label.setForeground(ACTUAL_FOREGROUND);
                            else                                
                                label.setForeground(SELECTED_DAY_FOREGROUND);
                        }
                    }
                    public void mouseExited(MouseEvent e){
                        label.setOpaque(false);
                        if (hn > 4 && hn < 7){
                            label.setBackground(WEEKEND_DAYS_BACKGROUND);
                            if (aktnap == day)
                                label.setForeground(ACTUAL_FOREGROUND);
                            else                            
                                label.setForeground(WEEKEND_DAYS_FOREGROUND);
                        }
                        else{
                            label.setBackground(DAYS_BACKGROUND);
                            if (aktnap == day)
                                label.setForeground(ACTUAL_FOREGROUND);
                            else                                
                                label.setForeground(DAYS_FOREGROUND);
                        }
                    }
                });

                days.add(label);                
                hetnapja = (hetnapja < 6) ? hetnapja + 1 : 0;
            }

            // pack resizes the popup to the new grid, which can have from four to six week rows.
            popup.add(BorderLayout.CENTER, days);
            popup.pack();
        }
    }
    
}
