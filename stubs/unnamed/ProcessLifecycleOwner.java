// Stand-in for the lifecycle library's process lifecycle owner, written for this project. It
// counts the started activities of the process and sends ON_START when the first one starts and
// ON_STOP when the last one stops, to each observer through its generated adapter.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Lifecycling;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner extends Lifecycle
        implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    public static ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    public final Map<LifecycleObserver, GeneratedAdapter> adapters = new LinkedHashMap<>();
    public int startedActivities;
    public State state = State.CREATED;

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    /** Called once per process by ProcessLifecycleOwnerInitializer, before the application starts. */
    public static void init(Context context) {
        instance = new ProcessLifecycleOwner();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public Lifecycle getLifecycle() {
        return this;
    }

    /**
     * Throws when the observer has no generated adapter and replays nothing to a late observer;
     * the library falls back to reflection and brings new observers up to the current state.
     */
    @Override
    public void addObserver(LifecycleObserver observer) {
        try {
            Class<?> type = observer.getClass();
            Class<?> adapterClass = Class.forName(type.getPackage().getName() + "."
                    + Lifecycling.getAdapterName(type.getSimpleName()));
            adapters.put(observer, (GeneratedAdapter) adapterClass.getConstructor(type).newInstance(observer));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No generated lifecycle adapter for " + observer.getClass(), e);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        adapters.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void dispatch(Event event, State newState) {
        state = newState;
        for (GeneratedAdapter adapter : adapters.values().toArray(new GeneratedAdapter[0])) {
            adapter.callMethods(this, event, false, null);
            adapter.callMethods(this, event, true, null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities == 1) {
            dispatch(Event.ON_START, State.STARTED);
        }
    }

    /**
     * Only ON_START and ON_STOP are sent here, ON_STOP at once; the library also sends ON_RESUME
     * and ON_PAUSE and delays the stop.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            dispatch(Event.ON_STOP, State.CREATED);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
