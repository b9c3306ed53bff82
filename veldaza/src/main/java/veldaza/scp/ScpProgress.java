package veldaza.scp;

/** Az SCP átvitel állapotának követésére szolgáló interfész.
 * Az ScpFiles ezen keresztül jelzi az átvitel állását (setScpProgressListener).
 */
public interface ScpProgress {
    public void setMin(long min);

    public void setMax(long max);

    /**
     * ScpTest scales this byte count against max minus min to get a percentage.
     */
    public void setValue(long value);
}
