/*
 * Stand-in for Play services' Task (h_2 in the shipped build; not served here): a task that is
 * already finished, with a result or a failure. A listener added to it is called at once.
 */
package h.a.a.a.g;

public class h_2<T> {

    private final T result;
    private final Exception failure;

    public h_2(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** addOnSuccessListener */
    public h_2<T> e(f_2<? super T> listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** addOnFailureListener */
    public h_2<T> c(e listener) {
        if (failure != null) {
            listener.b(failure);
        }
        return this;
    }
}
