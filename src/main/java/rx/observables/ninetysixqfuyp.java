/*
 * Captures a stream's outcome for a blocking caller: items overwrite the shared value reference,
 * an error is stored, and either terminal event counts the shared latch down.
 */
package rx.observables;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

// Stores the last value or the error and releases the latch once the stream ends.
class ninetysixqfuyp extends Subscriber {
    final CountDownLatch ninetysixpzxnz;
    final BlockingObservable ninetysixjwgertym;
    final AtomicReference ninetysixgzeaa;
    final AtomicReference ninetysixgwscu;

    ninetysixqfuyp(BlockingObservable parent, CountDownLatch latch, AtomicReference error, AtomicReference value) {
        this.ninetysixjwgertym = parent;
        this.ninetysixpzxnz = latch;
        this.ninetysixgzeaa = error;
        this.ninetysixgwscu = value;
    }

    @Override
    public void onCompleted() {
        this.ninetysixpzxnz.countDown();
    }

    @Override
    public void onError(Throwable e) {
        // The error is stored before the countdown, so a thread released by the latch already sees
        // it.
        this.ninetysixgzeaa.set(e);
        this.ninetysixpzxnz.countDown();
    }

    @Override
    public void onNext(Object v) {
        this.ninetysixgwscu.set(v);
    }
}
