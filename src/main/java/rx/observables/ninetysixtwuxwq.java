package rx.observables;

public class ninetysixtwuxwq<K, T> extends rx.ninetysixpzxnz_2<T> {
    private final K ninetysixgzeaa;

    /**
     * The given observable is wrapped in ninetysixphjfnjg and used as this observable's subscribe
     * function.
     */
    public static <K, T> ninetysixtwuxwq<K, T> ninetysixpzxnz(K key, rx.ninetysixpzxnz_2<T> observable) {
        return new ninetysixtwuxwq<>(key, new ninetysixphjfnjg(observable));
    }

    public static final <K, T> ninetysixtwuxwq<K, T> ninetysixpzxnz(K key, rx.ninetysixpzxnz_2.ninetysixgzeaa_2<T> onSubscribe) {
        return new ninetysixtwuxwq<>(key, onSubscribe);
    }

    protected ninetysixtwuxwq(K key, rx.ninetysixpzxnz_2.ninetysixgzeaa_2<T> onSubscribe) {
        super(onSubscribe);
        // The key is stored as given, null included, and never changes afterwards.
        this.ninetysixgzeaa = key;
    }

    // Returns the key this observable was created with.
    public K ninetysixinjknjpa() {
        return this.ninetysixgzeaa;
    }
}
