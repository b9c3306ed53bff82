package veldaza.main.tools;

/**
 * Egy Bejegyzes cellára kattintás visszahívása.
 */
public abstract class EgerAdapter {

    /**
     * Called after the cell's state field has been toggled, while its background still shows the
     * old state.
     */
    public abstract void mouseClicked(Bejegyzes b);
}
