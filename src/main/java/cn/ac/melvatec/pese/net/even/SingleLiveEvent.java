/*
 * setValue raises a pending flag, and observe wraps each observer so that it runs only if it is
 * the one that clears that flag.
 */
package cn.ac.melvatec.pese.net.even;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each value once: only one observer gets it, and an observer added later
 * does not get a value that was already delivered. Null is delivered like any other value (callers
 * read it as a failed request), which is why this class is Java: Kotlin observers see the value
 * type as nullable.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, t -> {
            // Only the first wrapped observer to clear the flag gets the value. One that attaches
            // later finds the flag already cleared when LiveData replays the latest value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }
}
