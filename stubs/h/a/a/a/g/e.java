/*
 * Stand-in for Play services' OnFailureListener (e in the shipped build; not served here):
 * b is onFailure.
 */
package h.a.a.a.g;

public interface e {
    void b(Exception exception);
}
