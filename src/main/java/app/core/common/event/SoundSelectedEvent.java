package app.core.common.event;

/**
 * Posted once a trendy sound has started, with the pager position that now plays.
 */
public class SoundSelectedEvent {
    private final boolean selected;
    /**
     * The event cannot change once made; subscribers use position to tell which page plays.
     */
    private final int position;

    public SoundSelectedEvent(boolean selected, int position) {
        this.selected = selected;
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }
}
