package rx.observables;

public class ninetysixtwuxwq<K, T> extends rx.Observable<T> {
    private final K ninetysixgzeaa;

    /**
     * The given observable's unsafeSubscribe is used as this observable's subscribe function.
     */
    public static <K, T> ninetysixtwuxwq<K, T> ninetysixpzxnz(K key, rx.Observable<T> observable) {
        return new ninetysixtwuxwq<K, T>(key, observable::unsafeSubscribe);
    }

    public static final <K, T> ninetysixtwuxwq<K, T> ninetysixpzxnz(K key, rx.Observable.OnSubscribe<T> onSubscribe) {
        return new ninetysixtwuxwq<>(key, onSubscribe);
    }

    protected ninetysixtwuxwq(K key, rx.Observable.OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
        // The key is stored as given, null included, and never changes afterwards.
        this.ninetysixgzeaa = key;
    }

    // Returns the key this observable was created with.
    public K ninetysixinjknjpa() {
        return this.ninetysixgzeaa;
    }
}
