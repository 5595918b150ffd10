package rx.observables;

import rx.Subscription;

class ninetysixssiadbo implements rx.functions.Action1 {
    final ConnectableObservable ninetysixgzeaa;
    final Subscription[] ninetysixpzxnz;

    ninetysixssiadbo(ConnectableObservable owner, Subscription[] holder) {
        this.ninetysixgzeaa = owner;
        // The array is kept by reference, so writes to it are visible to every holder of the same
        // array.
        this.ninetysixpzxnz = holder;
    }

    @Override
    public void call(Object t) {
        // Throws ClassCastException if t is not a Subscription.
        ninetysixpzxnz((Subscription) t);
    }

    // Keeps the received item in the first slot of the shared holder.
    public void ninetysixpzxnz(Subscription item) {
        this.ninetysixpzxnz[0] = item;
    }
}
