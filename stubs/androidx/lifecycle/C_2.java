// Stand-in: lifecycle-process's ProcessLifecycleOwner (absent), as RunnableTask kind 7 uses it.
package androidx.lifecycle;

public final class C_2 {
    public int k; // started activities
    public int l; // resumed activities
    public boolean m; // pause sent
    public boolean n; // stop sent
    public LifecycleRegistry p;
}
