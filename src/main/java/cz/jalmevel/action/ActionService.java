package cz.jalmevel.action;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs actions one after another off the main thread and tells the listeners on the main thread
 * how each ended.
 */
public class ActionService {

    private static final Executor executor = Executors.newSingleThreadExecutor();
    // Copied on write, so a listener may remove itself while being told.
    private static final List<ActionListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(ActionListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ActionListener listener) {
        listeners.remove(listener);
    }

    public static void execute(final Runnable action) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ActionEvent event;
                try {
                    action.run();
                    event = new ActionEvent(ActionEvent.SUCCESS, null);
                } catch (Throwable e) {
                    event = new ActionEvent(ActionEvent.FAILURE, e);
                }
                final ActionEvent result = event;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ActionListener listener : listeners) {
                            listener.onActionEvent(result);
                        }
                    }
                });
            }
        });
    }
}
