// Stand-in for the support library's action bar callback (shrunk to android.support.v7.a.b),
// written from s, which only keeps it: nothing is called on it.
package android.support.v7.a;

public interface b {
}
