// Stand-in: lifecycle-process's ProcessLifecycleOwner (absent), as RunnableTask kind 7 uses it.
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public int mStartedCounter;
    public int mResumedCounter;
    public boolean mPauseSent;
    public boolean mStopSent;
    public LifecycleRegistry mRegistry;
}
