/*
 * Stand-in for Play services' OnSuccessListener (f_2 in the shipped build; not served here).
 */
package h.a.a.a.g;

public interface f_2<T> {
    void onSuccess(T result);
}
