package app.core.common.event;

/**
 * Posted when the sleep timer ends (finished) or when the user cancels it (cancelled).
 */
public class StopTimerEvent {
    private boolean finished;
    private boolean cancelled;

    /**
     * Both flags start false here; cancelled is only set through setCancelled.
     */
    public StopTimerEvent() {
    }

    public StopTimerEvent(boolean finished) {
        this.finished = finished;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
