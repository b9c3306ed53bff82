package veldaza.main.tools;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Egy helyszín egy időpontja: kod "0203" = 2. nap, 3. óra; a kijelölt cb mellett a tf-ben az
 * időtartam (pl. "8:00-9:30").
 */
public class IdoBejegyzes {

    public String kod;
    public JCheckBox cb;
    public JTextField tf;

    public IdoBejegyzes(String kod, String tolig) {
        this.kod = kod;
        tf = new JTextField(tolig, 8);
        cb = new JCheckBox();
        // A slot starts ticked exactly when its interval text is non-empty.
        cb.setSelected(tolig.length() > 0);
    }
}
