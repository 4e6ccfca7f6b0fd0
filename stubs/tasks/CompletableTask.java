// Stand-in for Play services' task implementation: completes once, by a result, an error or a cancel.
package tasks;

public class CompletableTask<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public TResult result;

    /** Tells the task's listeners it completed; none are added to this stand-in. */
    public void notifyListeners() {
    }

    public boolean trySetResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            lock.notifyAll();
        }
        // Runs nothing here, unlike Play services, which calls added completion listeners.
        notifyListeners();
        return true;
    }
}
