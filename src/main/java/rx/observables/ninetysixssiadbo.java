package rx.observables;

import rx.ninetysixoziko;

class ninetysixssiadbo implements rx.ninetysixgzeaa.ninetysixgwscu {
    final ninetysixagviol ninetysixgzeaa;
    final ninetysixoziko[] ninetysixpzxnz;

    ninetysixssiadbo(ninetysixagviol owner, ninetysixoziko[] holder) {
        this.ninetysixgzeaa = owner;
        // The array is kept by reference, so writes to it are visible to every holder of the same
        // array.
        this.ninetysixpzxnz = holder;
    }

    @Override
    public void call(Object t) {
        // Throws ClassCastException if t is not a ninetysixoziko.
        ninetysixpzxnz((ninetysixoziko) t);
    }

    // Keeps the received item in the first slot of the shared holder.
    public void ninetysixpzxnz(ninetysixoziko item) {
        this.ninetysixpzxnz[0] = item;
    }
}
