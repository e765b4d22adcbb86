package app.helpers;

/**
 * A step posted to run later on its owner's thread; the kind picks the job and target is its owner.
 */
public final class DelayedTask implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                break;
        }
    }
}
